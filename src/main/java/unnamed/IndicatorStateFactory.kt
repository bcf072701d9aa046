/*
 * Supplies a Compose indication that tracks press, hover and focus from an InteractionSource and
 * draws a translucent overlay over the content. rememberIndicatorState starts two collectors. Each
 * one keeps a list of open press or hover interactions and reduces it to a boolean state, while
 * focus comes from collectIsFocusedAsState. IndicatorState reads these three states every time it
 * draws, so the overlay follows the current interaction.
 */
package unnamed

import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

object IndicatorStateFactory : IndicatorStateProvider {

    @Composable
    override fun rememberIndicatorState(source: InteractionSource): IndicatorDrawable {
        val pressed = remember { mutableStateOf(false) }
        LaunchedEffect(source) {
            // A list is kept instead of a flag so that overlapping presses are counted. For
            // example, two presses followed by one release leave one entry, and pressed stays true
            // until the last press is released or cancelled.
            val presses = mutableListOf<PressInteraction.Press>()
            source.interactions.collect { interaction ->
                when (interaction) {
                    is PressInteraction.Press -> presses.add(interaction)
                    is PressInteraction.Release -> presses.remove(interaction.press)
                    is PressInteraction.Cancel -> presses.remove(interaction.press)
                }
                // The flag is recomputed after every interaction, including ones this collector
                // ignores, which leave the list unchanged.
                pressed.value = presses.isNotEmpty()
            }
        }

        val hovered = remember { mutableStateOf(false) }
        LaunchedEffect(source) {
            // Works the same way as the press list: hovered stays true until every Enter has been
            // matched by its Exit.
            val hovers = mutableListOf<HoverInteraction.Enter>()
            source.interactions.collect { interaction ->
                when (interaction) {
                    is HoverInteraction.Enter -> hovers.add(interaction)
                    is HoverInteraction.Exit -> hovers.remove(interaction.enter)
                }
                hovered.value = hovers.isNotEmpty()
            }
        }

        // Focus uses the library collector instead of a hand-kept list.
        val focused = source.collectIsFocusedAsState()

        // Keyed on source, so a new source yields a new holder that wraps the remembered states
        // above.
        return remember(source) {
            IndicatorState(pressed, hovered, focused)
        }
    }


    class IndicatorState(
        val pressedState: State<Boolean>,
        val hoveredState: State<Boolean>,
        val focusedState: State<Boolean>
    ) : IndicatorDrawable {
        override fun draw(drawScope: ContentDrawScope) {
            with(drawScope) {
                // The content is drawn first so the overlay rectangle lies on top of it.
                drawContent()
                // Press takes priority: a pressed item gets the 0.3 alpha overlay even when it is
                // also hovered or focused. Hover or focus alone gets 0.1, and no interaction adds
                // nothing.
                when {
                    pressedState.value -> {
                        drawRect(
                            color = ColorValue.copy(alpha = 0.3f),
                            size = size
                        )
                    }

                    hoveredState.value || focusedState.value -> {
                        drawRect(
                            color = ColorValue.copy(alpha = 0.1f),
                            size = size
                        )
                    }

                    else -> {}
                }
            }
        }
    }
}
