package unnamed

import android.view.View

/** Shows the view (VISIBLE) or takes it out of the layout (GONE). */
fun View.visible(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}

/** The child of view with this id, or null. */
fun findChildView(id: Int, view: View): View? = view.findViewById(id)
