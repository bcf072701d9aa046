/*
 * Closed set of overlay payloads: plain text with an optional icon, titled text, or a bubble whose
 * text may be absent, so when-expressions over it can be exhaustive.
 */
package unnamed

sealed class OverlayContent {
    data class Text(val text: String, val icon: IconSource? = null) : OverlayContent()
    data class Title(
        val text: String,
        val title: String,
        val accessibilityLabel: String? = null
    ) : OverlayContent()

    data class Bubble(
        val text: String? = null,
        val bubble: FabBubbleData,
        val accessibilityLabel: String? = null,
        val icon: IconSource? = null
    ) : OverlayContent()
}
