/*
 * Draws a title and an optional subtitle as one annotated Text capped at two lines, so both share
 * wrapping and the line limit.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle

@Composable
fun TitleWithSubtitle(
    modifier : Modifier = Modifier,
    title: String,
    subtitle: String? = null,
) {
    Text(
        modifier = modifier,
        props = TextProps(
            text = buildAnnotatedString {
                // copy keeps the theme's title span style but swaps in the primary text color.
                withStyle(
                    Typography.current.titleStyleState.value.spanStyle.copy(
                        color = DefaultPrimaryColor.current.textPrimary()
                    )
                ) {
                    append(title)
                }
                // A null subtitle adds nothing, not even the separating space, so the text is the
                // title alone.
                subtitle?.let {
                    append(" ")
                    // The subtitle uses the subtitle style in the secondary text color, set apart
                    // from the title only by style and the space.
                    withStyle(
                        Typography.current.subtitleStyle().spanStyle.copy(
                            color = DefaultPrimaryColor.current.textSecondary()
                        )
                    ) {
                        append(it)
                    }
                }
            },
            maxLines = 2,
        )
    )
}
