package unnamed

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The results header: a horizontal row of car-type chips. The cursor keeps its scroll position
 * across rebinds; scrolling reports the first fully shown chip to it.
 */
class CarouselViewHolder(
    val cursor: PositionCursor,
    val items: ArrayList<SearchResultItem>,
    val callbacks: ListCallbacks,
    view: View
) : RecyclerView.ViewHolder(view) {
    val recyclerView: RecyclerView = view.findViewById(com.syralor.datepickernew.R.id.carTypeCarousel)
    val layoutManager = LinearLayoutManager(view.context)

    /** Where scroll analytics go: the list's callbacks. */
    val tracking: ListCallbacks? = callbacks

    val positionListener = object : PositionListener {
        override fun onPositionChanged(position: Int) {
            if (position >= 0) cursor.setIndex(position)
        }
    }

    /** Told the first fully shown position after a scroll. */
    interface PositionListener {
        fun onPositionChanged(position: Int)
    }
}
