/*
 * Java-callable static helpers: one finds a child by id, and hide sets GONE, ignoring a null view.
 */
package unnamed

import android.view.View

/**
 * View lookups and visibility helpers.
 */
class ViewUtils {
    companion object {
        @JvmStatic
        fun findChild(id: Int, view: View): View? = view.findViewById(id)

        @JvmStatic
        fun hide(view: View?) {
            view?.visibility = View.GONE
        }
    }
}
