package unnamed

import android.graphics.drawable.Drawable

/** The drawable of the id, mutated and tinted with color (the web flows' toolbar icon). */
fun getTintedDrawable(context: BaseCompatActivity, drawableId: Int, color: Int): Drawable =
    ChangedFlagsKt.getTintedDrawable(context, drawableId, color)
