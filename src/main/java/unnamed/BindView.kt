package unnamed

import android.view.View

/**
 * A view of the given parent, looked up by id on first use (for `val x: TextView by bindView(id, this)`).
 */
fun <V : View> bindView(id: Int, parent: View): Lazy<V> = lazy(LazyThreadSafetyMode.NONE) {
    parent.findViewById<V>(id) ?: throw IllegalStateException("View ID $id not found.")
}
