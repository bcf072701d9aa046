/*
 * Window operations on a view: add it through a WindowManager, fill a given Rect with its bounds,
 * and move it to x, y.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import android.view.WindowManager

interface WindowViewHelper {
    fun addView(
        windowManager: WindowManager,
        view: View,
        layoutParams: WindowManager.LayoutParams
    )

    fun getViewBounds(bounds: Rect, view: View)

    fun moveView(view: View, x: Int, y: Int)
}
