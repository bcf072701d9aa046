/*
 * Builds a Modifier chain for a control's backdrop. The caller's modifier, extended by two layout
 * calls, gets a BackgroundDraw effect, then a themed fill in a small-radius shape, then start
 * padding.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.g
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

public class ComposedBackgroundModifier(private val enabled: Boolean, private val shape: AlignmentSpec.Horizontal, private val highlighted: Boolean, private val clip: Boolean) {
  @Composable public operator fun invoke(modifier: Modifier): Modifier {
    // The same cornerShape feeds both BackgroundDraw and the fill, so both follow the theme's
    // small radius.
    val cornerShape = shapeOf(BorderRadiusesLocal.current.radiusSmall)
    val sized = g.c(modifier, AlignmentSpec.Standard).then(g.a_4)
    val draw = BackgroundDraw(enabled, highlighted, clip, shape, cornerShape)
    // The fill is highlightedControlFillColor when highlighted, else getFillColor(). Padding comes
    // last, so it insets the content but not the fill.
    return sized
      .composed(emptyInspectorInfo, draw)
      .background(color = if (highlighted) ColorsLocal.current.highlightedControlFillColor else ColorsLocal.current.getFillColor(), shape = cornerShape)
      .padding(start = SpacingsLocal.current.spacing0p5X)
  }
}
