/*
 * Animates the tab row's scroll state by targetIndex minus the current scroll value, using the
 * default tab scroll spec. For example, a target of 300 from 120 scrolls by 180.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class ScrollableTabScrollAction(val owner: ScrollableTabData, val targetIndex: Int) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val scrollState = owner.scrollState
        val spec = TabScrollDefaults.scrollSpec
        scrollState.animateScrollBy((targetIndex - scrollState.value).toFloat(), spec)
    }
}
