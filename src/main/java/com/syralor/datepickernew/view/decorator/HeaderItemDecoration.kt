/*
 * Each frame, one header view is drawn over the list after its items: it is bound to the header of
 * the adapter position at the top and sized to the list's width before drawing.
 * StickyHeaderInterface supplies the layout, the header position for an item, the binding and
 * which positions are headers. When a header row reaches the drawn header's bottom edge, the
 * canvas is shifted up so the incoming row pushes it out.
 */
package com.syralor.datepickernew.view.decorator

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the header of the topmost item over the list, pushed up by the next header as it
 * arrives.
 */
class HeaderItemDecoration(
    recyclerView: RecyclerView,
    private val listener: StickyHeaderInterface
) : RecyclerView.ItemDecoration() {

    interface StickyHeaderInterface {
        fun getHeaderPositionForItem(itemPosition: Int): Int
        fun getHeaderLayout(): Int
        fun bindHeaderData(headerPosition: Int, headerView: View)
        fun isHeader(itemPosition: Int): Boolean
    }

    /**
     * Inflated once with the list as parent only for its layout params (attach false), so it never
     * joins the view hierarchy, is drawn by hand and is reused for every frame.
     */
    private val header: View = LayoutInflater.from(recyclerView.context)
        .inflate(listener.getHeaderLayout(), recyclerView, false)

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        // An empty list draws nothing.
        val top = parent.getChildAt(0) ?: return
        val position = parent.getChildAdapterPosition(top)
        if (position == RecyclerView.NO_POSITION) return
        listener.bindHeaderData(listener.getHeaderPositionForItem(position), header)
        measure(parent)
        // Picks the first child straddling the header's bottom edge: with a header 48 high, a
        // child with top 30 and bottom 90 matches.
        val next = (0 until parent.childCount).map { parent.getChildAt(it) }
            .firstOrNull { it.bottom > header.height && it.top <= header.height }
        val nextPosition = next?.let { parent.getChildAdapterPosition(it) } ?: RecyclerView.NO_POSITION
        c.save()
        // Shifts only for a header row other than the top child: next.top - header.height, e.g. 30
        // - 48 = -18, draws the header 18 px above the top so it slides out; save and restore keep
        // the shift off later drawing.
        if (next != null && nextPosition != RecyclerView.NO_POSITION && next !== top && listener.isHeader(nextPosition)) {
            c.translate(0f, (next.top - header.height).toFloat())
        }
        header.draw(c)
        c.restore()
    }

    private fun measure(parent: ViewGroup) {
        val width = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val height = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        // Subtracts the list's padding from the exact width; the UNSPECIFIED height lets the
        // header take its own height.
        val childWidth = ViewGroup.getChildMeasureSpec(width, parent.paddingLeft + parent.paddingRight, header.layoutParams.width)
        val childHeight = ViewGroup.getChildMeasureSpec(height, parent.paddingTop + parent.paddingBottom, header.layoutParams.height)
        header.measure(childWidth, childHeight)
        // Laid out at 0,0 so drawing starts at the canvas origin, the list's top-left.
        header.layout(0, 0, header.measuredWidth, header.measuredHeight)
    }
}
