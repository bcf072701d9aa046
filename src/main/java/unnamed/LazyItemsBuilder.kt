/*
 * Collects item intervals by running the content block on itself during construction. Each
 * addItems call appends an entry that covers count items, placed directly after the items already
 * added.
 */
package unnamed

import androidx.compose.foundation.lazy.layout.LazyLayoutIntervalContent

class LazyItemsBuilder(content: (ItemsBuilderScope) -> Unit) :
    LazyLayoutIntervalContent<ItemInterval>(), ItemsBuilderScope {

    override val intervals: MutableIntervalList<ItemInterval> = MutableIntervalList()

    /**
     * This block runs after intervals is set up, because Kotlin runs property initializers and
     * init blocks in the order they appear. Placed earlier, it would let addItems reach an
     * uninitialized list.
     */
    init {
        content(this)
    }

    override fun addItems(
        count: Int,
        key: ((index: Int) -> Any)?,
        type: ((index: Int) -> Any?)?,
        item: ComposableBlock
    ) {
        val interval = ItemInterval(
            key,
            type,
            item
        )
        require(count >= 0) { "size should be >=0, but was $count" }
        // A count of 0 adds nothing. For example, counts 3 and then 0 leave size at 3 with one
        // entry starting at 0, and a later count of 2 starts at 3.
        if (count != 0) {
            // The new entry starts where the previous ones end.
            val entry = IntervalEntry(intervals.size, count, interval)
            intervals.size += count
            intervals.entries.add(entry)
        }
    }
}
