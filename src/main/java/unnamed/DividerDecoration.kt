/*
 * Spaces the cards of a horizontal RecyclerView and paints the drawable into each gap.
 * getItemOffsets reserves the gap right of every card but the last adapter item; onDraw fills the
 * gap beside each attached child but the last.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The gap between the cards of a horizontal list: the drawable's width after each card but the
 * last, drawn there; the drawable can be replaced.
 */
class DividerDecoration(context: Context) : RecyclerView.ItemDecoration() {

    var drawable: Drawable = ColorDrawable(0).apply {
        val width = (8 * context.resources.displayMetrics.density).toInt()
        setBounds(0, 0, width, width)
    }

    /**
     * A ColorDrawable has no intrinsic width, so the bounds set at creation apply: 8dp, which is
     * 16px at density 2.
     */
    private val width: Int get() = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else drawable.bounds.width()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && position < state.itemCount - 1) {
            outRect.set(0, 0, width, 0)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            // Resetting the bounds keeps their width equal to width, so the fallback above still
            // holds after drawing.
            drawable.setBounds(child.right, child.top, child.right + width, child.bottom)
            drawable.draw(canvas)
        }
    }
}
