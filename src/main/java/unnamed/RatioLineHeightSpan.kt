package unnamed

import android.graphics.Paint
import android.text.style.LineHeightSpan
import kotlin.math.abs
import kotlin.math.ceil

/**
 * Implementation of the LineHeightSpan which adjusts the line height according to a given height
 * ratio and range.
 *
 * @param lineHeight The baseline line height in pixels
 * @param endOffset The end offset that the Span applies to
 * @param useTopAscent Keep the font's ascent on the first line
 * @param useBottomDescent Keep the font's descent on the last line
 * @param topRatio The ratio of ascent over the total of the resulting text height. If it is -1,
 * then uses the ratio from the original font metrics.
 */
internal class RatioLineHeightSpan(
    val lineHeight: Float,
    val endOffset: Int,
    val useTopAscent: Boolean,
    val useBottomDescent: Boolean,
    val topRatio: Float,
) : LineHeightSpan {
    val startOffset: Int = 0
    /**
     * MIN_VALUE means "not computed". The metrics are computed on the first chooseHeight call and
     * reused for every later line.
     */
    private var cachedAscent = Int.MIN_VALUE
    private var fixedAscent = Int.MIN_VALUE
    private var fixedDescent = Int.MIN_VALUE
    private var cachedDescent = Int.MIN_VALUE
    var ascentDelta: Int = 0
        private set
    var descentDelta: Int = 0
        private set

    init {
        check(topRatio in 0f..1f || topRatio == -1f) {
            "topRatio should be in [0..1] range or -1"
        }
    }

    override fun chooseHeight(
        text: CharSequence?,
        start: Int,
        end: Int,
        spanstartv: Int,
        v: Int,
        fm: Paint.FontMetricsInt
    ) {
        val targetFontHeight = fm.descent - fm.ascent
        // A zero or negative font height leaves the metrics unchanged.
        if (targetFontHeight <= 0) return

        val isFirstLine = start == startOffset
        val isLastLine = end == endOffset
        // A single line that keeps both the font ascent and descent needs no change.
        if (isFirstLine && isLastLine && useTopAscent && useBottomDescent) return

        if (cachedAscent == Int.MIN_VALUE) {
            val intrinsicLineHeight = ceil(lineHeight).toInt()
            val extraSpace = intrinsicLineHeight - targetFontHeight

            val ratio = if (topRatio == -1f) {
                abs(fm.ascent.toFloat()) / (fm.descent - fm.ascent)
            } else topRatio

            // Example: lineHeight 30, ascent -16, descent 4, topRatio -1. Height is 20, extra is
            // 10, ratio is 0.8, so extraTopSpace = ceil(10 * 0.2) = 2, fixedDescent = 6 and
            // fixedAscent = -24.
            val useDescent = extraSpace <= 0
            val extraTopSpace =
                if (useDescent) ceil(extraSpace * ratio) else ceil(extraSpace * (1f - ratio))

            fixedDescent = extraTopSpace.toInt() + fm.descent
            fixedAscent = fixedDescent - intrinsicLineHeight

            cachedAscent = if (useTopAscent) fm.ascent else fixedAscent
            cachedDescent = if (useBottomDescent) fm.descent else fixedDescent

            // With the example values and useTopAscent false, ascentDelta = -16 - (-24) = 8.
            ascentDelta = fm.ascent - cachedAscent
            descentDelta = cachedDescent - fm.descent
        }

        // Only the first line may keep the font ascent and only the last line the font descent.
        // Middle lines use the fixed values.
        fm.ascent = if (isFirstLine) cachedAscent else fixedAscent
        fm.descent = if (isLastLine) cachedDescent else fixedDescent
    }
}
