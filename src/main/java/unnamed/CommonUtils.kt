/*
 * Visibility extensions on View. Every hiding call uses GONE, so the view also gives up its layout
 * space.
 */
@file:JvmName("CommonUtils")

package unnamed

import android.view.View

/** VISIBLE when visible is true, else GONE. */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.setVisible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}
