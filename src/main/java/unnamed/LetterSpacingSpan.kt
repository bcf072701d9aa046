/*
 * A span that sets TextPaint letter spacing for both drawing and measuring, so measured width
 * matches the drawn text.
 */
package unnamed

class LetterSpacingSpan(val letterSpacing: Float) : android.text.style.MetricAffectingSpan() {
    override fun updateDrawState(tp: android.text.TextPaint) {
        tp.letterSpacing = letterSpacing
    }

    override fun updateMeasureState(tp: android.text.TextPaint) {
        tp.letterSpacing = letterSpacing
    }
}
