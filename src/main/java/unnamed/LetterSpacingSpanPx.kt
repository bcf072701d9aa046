/*
 * Applies a letter spacing given in pixels by converting it to TextPaint's size-relative
 * letterSpacing, for both drawing and measuring.
 */
package unnamed

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class LetterSpacingSpanPx(private val letterSpacing: Float) : MetricAffectingSpan() {

    override fun updateDrawState(tp: TextPaint) {
        // For example, 2px at text size 20 with scale 1 gives 0.1; a size of zero leaves the paint
        // unchanged.
        val effectiveSize = tp.textSize * tp.textScaleX
        if (effectiveSize != 0f) {
            tp.letterSpacing = letterSpacing / effectiveSize
        }
    }

    override fun updateMeasureState(tp: TextPaint) {
        val effectiveSize = tp.textSize * tp.textScaleX
        if (effectiveSize != 0f) {
            tp.letterSpacing = letterSpacing / effectiveSize
        }
    }
}
