/*
 * Holds a bubble style, a theme colour and the enabled, checked and pressed flags, and passes them
 * to InlineBubbleTab whenever Content() is composed.
 */
package unnamed

import androidx.compose.runtime.Composable

class ThemedComposableWrapper(
    private val style: OverlayContent.BubbleContent,
    private val theme: ColorValue,
    private val enabled: Boolean,
    private val checked: Boolean,
    private val pressed: Boolean
) {
    @Composable
    fun Content() {
        InlineBubbleTab(style, theme, enabled, checked, pressed)
    }
}
