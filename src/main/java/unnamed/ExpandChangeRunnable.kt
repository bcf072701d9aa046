package unnamed

import android.graphics.Rect
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Run once an expandable cell has opened: scrolls the cell into view, so that the content it just
 * showed is on screen. A collapsed cell, or one whose fragment has left, is left where it is.
 */
class ExpandChangeRunnable(private val isExpanded: Boolean, private val view: View?, private val fragment: Fragment) : Runnable {
    override fun run() {
        if (isExpanded && view != null && fragment.isAdded) {
            view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), false)
        }
    }
}
