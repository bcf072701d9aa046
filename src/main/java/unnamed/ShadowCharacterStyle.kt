/*
 * A character style that applies a text shadow, with the stored offset, blur radius and color, to
 * the paint each time its draw state is updated.
 */
package unnamed

import android.text.TextPaint
import android.text.style.CharacterStyle

class ShadowCharacterStyle(shadowDx: Float, shadowDy: Float, shadowRadius: Float, @JvmField val shadowColor: Int) : CharacterStyle() {
    @JvmField
    val shadowDx: Float
    @JvmField
    val shadowDy: Float
    @JvmField
    val shadowRadius: Float

    init {
        this.shadowDx = shadowDx
        this.shadowDy = shadowDy
        this.shadowRadius = shadowRadius
    }

    override fun updateDrawState(paint: TextPaint) {
        // setShadowLayer takes the radius first, then dx and dy, then the color.
        paint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, this.shadowColor)
    }
}
