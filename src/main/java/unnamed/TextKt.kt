/*
 * Renders text from TextProps. It first replaces an unspecified color and the default style with
 * the theme's values. AnnotatedText then goes to AnnotatedStyledText, and any other CharSequence
 * is flattened with toString and goes to StyledText. TextWithDefaults builds TextProps from plain
 * parameters, taking its default color and style from composition locals.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
public fun Text(
    modifier: Modifier = Modifier,
    props: TextProps
) {
    // Unspecified color and default style fall back to the theme values
    var color = props.color
    if (color == ColorValue.Unspecified) {
        color = LocalThemeColors.current.defaultTextColor()
    }
    var style = props.style
    if (style == TextStyleState.Default) {
        style = LocalThemeTypography.current.defaultTextStyle()
    }
    val text = props.text
    // Only the annotated path receives inlineContent. The plain path gets toString() of the text
    // and no inline content.
    if (text is AnnotatedText) {
        AnnotatedStyledText(
            text = text,
            modifier = modifier,
            color = color,
            textAlign = props.textAlign,
            overflow = props.overflow,
            minLines = props.minLines,
            softWrap = props.softWrap,
            maxLines = props.maxLines,
            lineLimit = props.lineLimit,
            inlineContent = props.inlineContent,
            style = style
        )
    } else {
        StyledText(
            text = text.toString(),
            modifier = modifier,
            color = color,
            textAlign = props.textAlign,
            overflow = props.overflow,
            minLines = props.minLines,
            softWrap = props.softWrap,
            maxLines = props.maxLines,
            lineLimit = props.lineLimit,
            style = style
        )
    }
}

@Composable
public fun TextWithDefaults(
    text: CharSequence,
    modifier: Modifier = Modifier,
    color: Long = LocalContentColorValue.current.value,
    style: TextStyleState = LocalTextStyleState.current,
    textAlign: TextAlignment? = null,
    overflow: TextOverflowMode? = null,
    minLines: Int = 1,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE
) {
    // lineLimit and inlineContent are not passed here, so TextProps's own default values apply for
    // them.
    Text(
        modifier = modifier,
        props = TextProps(
            text = text,
            style = style,
            textAlign = textAlign,
            overflow = overflow,
            minLines = minLines,
            softWrap = softWrap,
            maxLines = maxLines,
            color = color
        )
    )
}
