/*
 * Renders a centered dialog body from DialogProps: optional media, an optional title, the
 * description and an optional primary button, stacked top to bottom. Gaps come from design-token
 * spacings, as bottom padding under the media and title and a spacer above the button.
 * MediaContent fills the media slot with either an icon or a size-limited image.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Only the description is always shown; a null media, title or action removes that element
 * together with its gap.
 */
@Composable
fun MediaItem(modifier: Modifier = Modifier, props: DialogProps) {
    Column(
        modifier = modifier
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        props.media?.let { media ->
            MediaContent(
                Modifier
                    .padding(bottom = DesignTokens.spacings.large),
                media = media
            )
        }
        // heading() lets accessibility services treat the title as a heading.
        props.title?.let { title ->
            Text(
                modifier = Modifier
                    .padding(bottom = DesignTokens.spacings.medium)
                    .semantics { heading() },
                config = TextConfig(
                    text = title,
                    style = DesignTokens.typography.heading,
                    color = DesignTokens.colors.foreground,
                    textAlign = TextAlign.Center
                )
            )
        }
        Text(
            config = TextConfig(
                text = props.description,
                style = DesignTokens.typography.body,
                color = DesignTokens.colors.foreground,
                textAlign = TextAlign.Center
            )
        )
        // The spacer sits inside the let, so no trailing gap appears when there is no action.
        props.action?.let { action ->
            Spacer(Modifier.height(DesignTokens.spacings.large))
            Button(
                config = ButtonSpec.Config(
                    content = ButtonSpec.Content.Text(action.text),
                    variant = ButtonSpec.Variant.Primary.Default,
                    contentDescription = action.contentDescription
                ),
                onClick = { action.onClick() }
            )
        }
    }
}

@Composable
fun MediaContent(modifier: Modifier, media: MediaSource) {
    // Read as dp below: the image is exactly 256 dp wide and at most 256 dp tall.
    val imageSize = 256f
    // Any other media kind renders nothing, so the padding passed in is then unused.
    when (media) {
        is MediaSource.IconMedia -> Icon(
            modifier = modifier,
            config = IconSpec.Config(icon = media.icon, size = IconSpec.Size.Default)
        )
        is MediaSource.ImageMedia -> Image(
            modifier = modifier
                .width(imageSize.dp)
                .heightIn(max = imageSize.dp),
            config = ImageSpec.Config(source = media.image, scale = ImageSpec.Scale.FIT)
        )

        else -> {}
    }
}
