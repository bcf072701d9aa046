/*
 * Builds a modifier that draws a line when enabled and the remembered flag state is false;
 * otherwise the given modifier comes back unchanged.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

internal class ComposedModifierFactory(
        private val enabled: Boolean,
        private val minSize: Int,
        private val maxSize: Int,
        private val sizeProvider: LineStyle
) {

    @Composable
    fun createModifier(modifier: Modifier): Modifier {
        return if (enabled && !rememberFlagState().value) {
            val color = ColorsLocal.current.borderColor()
            val width = BorderWidthsLocal.current.floatValue.value.value
            val start = minSize.startPadding()
            val end = minSize.endPadding(maxSize)
            // The drawer is rebuilt only when one of these five keys changes, so recomposing with
            // the same provider, width, color and padding reuses it.
            val drawModifier = remember(sizeProvider, width, color, start, end) {
                LineDrawer(sizeProvider, width, color, start, end)
            }
            androidx.compose.ui.draw.a.b(modifier, drawModifier)
        } else {
            modifier
        }
    }

}
