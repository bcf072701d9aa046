/*
 * Bundles text display settings; only text is required, and the defaults allow unlimited lines,
 * soft wrapping and clipped overflow.
 */
package unnamed

data class Props(
    val text: CharSequence,
    val style: TextStyleState = TextStyleState.Default,
    val color: ColorValue = ColorValue.Unspecified,
    val textDecoration: TextDecoration? = null,
    val textAlign: TextAlign? = null,
    val overflow: TextOverflow = TextOverflow.Clip,
    val softWrap: Boolean = true,
    val maxLines: Int = Int.MAX_VALUE,
    val minLines: Int = 1,
    val inlineContent: Map<String, InlineTextContent> = emptyMap(),
)
