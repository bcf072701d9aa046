package unnamed

import java.util.Comparator

class KeyComparator3<T>(private val keyExtractor: SortKeySelector) : Comparator<T> {
    // Descending order: the second item's key is compared against the first one's
    override fun compare(t1: T, t2: T): Int {
        val selector: SortKeySelector = this.keyExtractor
        // Throws ClassCastException unless both items are SortableEntry instances.
        return m64.d(selector.keyOf((t2 as SortableEntry).sortValue), selector.keyOf((t1 as SortableEntry).sortValue))
    }
}
