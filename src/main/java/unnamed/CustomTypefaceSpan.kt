/*
 * A text span that applies one Typeface; it sets the typeface for both drawing and measuring, so
 * measured widths match the drawn glyphs.
 */
package unnamed

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class CustomTypefaceSpan constructor(typeface: Typeface) : MetricAffectingSpan() {
    val typeface: Typeface

    init {
        this.typeface = typeface
    }

    override fun updateDrawState(paint: TextPaint) {
        paint.setTypeface(this.typeface)
    }

    override fun updateMeasureState(paint: TextPaint) {
        paint.setTypeface(this.typeface)
    }
}
