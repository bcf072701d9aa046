/*
 * Reads and writes a paint's color (as a Long), alpha (as a Float), shader and color filter, and
 * returns a framework Paint.
 */
package unnamed

import android.graphics.Paint
import android.graphics.Shader
import android.graphics.ColorFilter

interface DrawPaintState {
    fun setColor(color: Long)

    fun getColor(): Long

    fun setAlpha(alpha: Float)

    fun setColorFilter(colorFilter: ColorFilter?)

    fun setShader(shader: Shader?)

    fun asFrameworkPaint(): Paint

    fun getAlpha(): Float

    fun getShader(): Shader?
}
