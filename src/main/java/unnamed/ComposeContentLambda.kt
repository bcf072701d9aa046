/*
 * Composable lambda that redraws TabIndicator with its captured tab list, selection, style and
 * colour, and ignores the incoming changed value.
 */
package unnamed

import androidx.compose.runtime.Composer

class ComposeContentLambda(
    val selectedIndex: Int,
    val items: List<TabPlacement>,
    val state: LineStyle,
    val modifier: ColorValue,
    val updateFlags: Int
) : Function2<Composer, Int, Unit> {

    override operator fun invoke(composer: Composer, changed: Int) {
        // The low bit is set on the saved flags before they go to RecomposeFlags.update.
        TabIndicator(selectedIndex, items, state, modifier, composer, RecomposeFlags.update(updateFlags or 1))
    }
}
