package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/** The drawable of the id, mutated and tinted with color (the web flows' toolbar icon). */
fun getTintedDrawable(context: Context, drawableId: Int, color: Int): Drawable {
    val drawable = ContextCompat.getDrawable(context, drawableId)?.mutate()
        ?: throw IllegalStateException("Unable to resolve drawable: $drawableId")
    DrawableCompat.setTint(drawable, color)
    return drawable
}
