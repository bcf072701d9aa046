/*
 * Wraps each LazyListItemInfo in a LazyStaggeredGridItemWrapper. One shared FACTORY instance can
 * be passed wherever this mapping function is expected.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListItemInfo

class ItemWrapperFactory : (LazyListItemInfo) -> LazyStaggeredGridItemWrapper {
    override fun invoke(itemInfo: LazyListItemInfo): LazyStaggeredGridItemWrapper {
        return LazyStaggeredGridItemWrapper(
            itemInfo
        )
    }

    companion object {
        val FACTORY = ItemWrapperFactory()
    }
}
