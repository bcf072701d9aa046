/*
 * Adapts list content to the lazy layout host. Keys come first from the key-index map and fall
 * back to the content. Content types and item bodies are found from the interval that holds a
 * global index, which then gets the index local to that interval. Each rendered body is wrapped in
 * ItemContent, keyed by its key and tied to the list state's pinned items.
 */
package unnamed

import androidx.compose.runtime.Composable

class LazyItemProviderImpl(
    val listState: ListState,
    val itemProvider: ListContent,
    val itemScopeImpl: androidx.compose.foundation.lazy.a,
    keyIndexMap: androidx.compose.foundation.lazy.layout.d,
) : LazyLayoutHost {

    val keyIndexMap: KeyIndexMap = keyIndexMap

    override fun getIndex(key: Any): Int {
        return keyIndexMap.getIndex(key)
    }

    override fun getKey(index: Int): Any {
        // When the map has no key for this index, the content's own key for the same index is
        // used.
        return keyIndexMap.getKey(index) ?: itemProvider.getKey(index)
    }

    override fun getContentType(index: Int): Any? {
        val interval = itemProvider.intervals.elementAt(index)
        // The interval's start is subtracted from the global index, so index 13 in an interval
        // starting at 10 gives local index 3.
        val localIntervalIndex = index - interval.startIndex
        val key = (interval.value as androidx.compose.foundation.lazy.layout.a.a_2).type
        return key.invoke(localIntervalIndex)
    }

    override val itemCount: Int
        get() = itemProvider.intervals.size

    @Composable
    override fun RenderItem(
        index: Int,
        key: Any
    ) {
        ItemContent(
             key = key,
             index = index,
             itemScope = listState.pinnedItems
        ){
            // The item body looks up its interval again from the global index when it composes,
            // not when RenderItem is called.
            val interval = itemProvider.intervals.elementAt(index)
            val localIntervalIndex = index - interval.startIndex
            interval.value.item(itemScopeImpl, localIntervalIndex)
        }
    }

    override val intervals: KeyIndexMap
        get() = keyIndexMap

    override fun getState(): androidx.compose.foundation.lazy.a = itemScopeImpl

    override fun getLayoutInfo(): LazyItemsInfo = listState.layoutInfo

    override fun remeasure() = Unit

    /**
     * Equality and hash depend only on the item provider, so two providers over the same content
     * match even if their state, scope or map differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LazyItemProviderImpl) return false
        return itemProvider == other.itemProvider
    }

    override fun hashCode(): Int {
        return itemProvider.hashCode()
    }
}
