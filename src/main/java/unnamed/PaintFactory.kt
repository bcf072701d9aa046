package unnamed

import android.graphics.Paint

/**
 * Each call returns a new Paint, so callers can change it freely.
 */
object PaintFactory {
    // 7 = anti-alias, bitmap filtering and dither flags
    fun createPaint(): PaintWrapper =
        PaintWrapper(Paint(7))
}
