/*
 * Reports horizontal carousel scrolling once the list settles.
 */
package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SearchScrollListener(

    val owner: CarouselViewHolder

) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // The listener acts only when scrolling stops, so a single fling produces one analytics
        // event and one position update, not one per frame.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            with(owner) {
                tracking?.run {
                    // The event is sent only when tracking is set.
                    analytics.trackEvent("SearchFilter", "CarGroup", "Scrolled", null)
                }
                val layout = recyclerView.layoutManager as LinearLayoutManager
                // This is RecyclerView.NO_POSITION (-1) when no item is fully visible, and that
                // value is passed on unchanged. The layout manager must be a LinearLayoutManager
                // or the cast above throws.
                val firstVisible = layout.findFirstCompletelyVisibleItemPosition()
                positionListener.onPositionChanged(firstVisible)
            }
        }
    }
}
