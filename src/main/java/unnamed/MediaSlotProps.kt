package unnamed

import androidx.compose.runtime.Composable

/**
 * Properties of a media slot
 * @param content The main content for the slot
 * @param mediaContent Optional media shown with the main content
 * @param mediaPlacement Where the media is placed
 * @param variant Style for the media slot
 * @param fillWidth Whether the media fills the available space
 */
data class MediaSlotProps(
    val content: @Composable () -> Unit,
    val mediaContent: (@Composable () -> Unit)?,
    val mediaPlacement: VerticalPosition,
    val variant: Emphasis,
    val fillWidth: Boolean
) {
    /**
     * Labels the class as Props and fillWidth as fill. Lambdas print as their default object
     * strings.
     */
    override fun toString(): String =
        "Props(content=$content, mediaContent=$mediaContent, mediaPlacement=$mediaPlacement, variant=$variant, fill=$fillWidth)"
}
