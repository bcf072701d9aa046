/*
 * Shares one blank Canvas; toAndroidCanvas casts to nc and returns its a.
 */
package unnamed

import android.graphics.Canvas

object CanvasUtils {
    val EMPTY_CANVAS = Canvas()

    fun me0.toAndroidCanvas(): Canvas {
        return (this as nc).a
    }
}
