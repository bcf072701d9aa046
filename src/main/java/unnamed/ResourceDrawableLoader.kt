/*
 * Sets an ImageView's image from a drawable resource found by its name, and leaves the image
 * unchanged when the resource is not found.
 */
package unnamed

import android.content.res.Resources
import android.widget.ImageView

fun ImageView.loadDrawable(drawableName: String) {
    val drawableImage = context.resources.getIdentifier(drawableName, "drawable", context.packageName)
    try {
        setImageDrawable(hw0.getDrawable(context, drawableImage))
    } catch (e: Resources.NotFoundException) {
        // Fail silently
    }
}
