/*
 * A given value counts as unspecified when it is null, 0 for textDecoration, Int.MIN_VALUE for
 * fontStyle, textDirection and hyphens, or an unspecified packed value for fontSize. A first check
 * returns the input style when nothing would change; otherwise a new ParagraphAttrs is built field
 * by field.
 */
package unnamed

/**
 * Merges given values into a [ParagraphAttrs], keeping the style's own value
 * wherever a given value is unspecified.
 */
object TextStyleCopier {
    @JvmField
    val defaultFlags = 0

    @JvmField
    val defaultColor = PackedTextUnit.Unspecified

    /**
     * Copy the [ParagraphAttrs] replacing the given values.
     *
     * This returns the same instance if no parameters will change the value.
     */
    @JvmStatic
    fun copy(
        style: ParagraphAttrs,
        fontStyle: Int,
        textDirection: Int,
        fontSize: Long,
        fontWeight: IndentSpec?,
        platformStyle: PlatformStyleSpec?,
        lineHeightStyle: LineHeightSpec?,
        textDecoration: Int,
        hyphens: Int,
        textMotion: MotionSpec?,
    ): ParagraphAttrs {
        // Example: fontStyle Int.MIN_VALUE, a fontSize equal to the style's, every object argument
        // null and textDecoration 0 pass every test, so the same instance is returned and nothing
        // is allocated.
        if ((AlignCode.isEqualTo(fontStyle, Int.MIN_VALUE) || AlignCode.isEqualTo(fontStyle, style.fontStyle)) &&
            (ComposeUtils.isUnspecified(fontSize) || PackedTextUnit.areEqual(fontSize, style.fontSize)) &&
            (fontWeight == null || fontWeight == style.fontWeight) &&
            (DirectionCode.isEqualTo(textDirection, Int.MIN_VALUE) ||
                DirectionCode.isEqualTo(textDirection, style.textDirection)) &&
            (platformStyle == null || platformStyle == style.platformStyle) &&
            (lineHeightStyle == null || lineHeightStyle == style.lineHeightStyle) &&
            (textDecoration == 0 || textDecoration == style.textDecoration) &&
            (HyphenCode.isEqualTo(hyphens, Int.MIN_VALUE) || HyphenCode.isEqualTo(hyphens, style.hyphens)) &&
            (textMotion == null || textMotion == style.textMotion)
        ) {
            return style
        }

        // Arguments are passed by position in this order: fontStyle, textDirection, fontSize,
        // fontWeight, platformStyle, lineHeightStyle, textDecoration, hyphens, textMotion. Keep
        // this order in step with the ParagraphAttrs constructor.
        return ParagraphAttrs(
            if (AlignCode.isEqualTo(fontStyle, Int.MIN_VALUE)) {
                style.fontStyle
            } else {
                fontStyle
            },
            if (DirectionCode.isEqualTo(textDirection, Int.MIN_VALUE)) {
                style.textDirection
            } else {
                textDirection
            },
            if (ComposeUtils.isUnspecified(fontSize)) {
                style.fontSize
            } else {
                fontSize
            },
            if (fontWeight == null) {
                style.fontWeight
            } else {
                fontWeight
            },
            if (style.platformStyle != null && platformStyle == null) {
                style.platformStyle
            } else {
                platformStyle
            },
            if (lineHeightStyle == null) {
                style.lineHeightStyle
            } else {
                lineHeightStyle
            },
            if (textDecoration == 0) {
                style.textDecoration
            } else {
                textDecoration
            },
            if (HyphenCode.isEqualTo(hyphens, Int.MIN_VALUE)) {
                style.hyphens
            } else {
                hyphens
            },
            if (textMotion == null) {
                style.textMotion
            } else {
                textMotion
            }
        )
    }
}
