/*
 * Composable function object that builds an option item color style from two ThemeColors values
 * taken via ColorsLocal: the selected background and the unselected background.
 */
package unnamed

import androidx.compose.runtime.Composer

object ComposableColorProvider : Function2<Composer, Int, OptionItemStyle.Style.Colors> {
    override fun invoke(composer: Composer, changed: Int): OptionItemStyle.Style.Colors {
        ComposableHelpers.beginGroups(changed, composer, 957451247, 638220711)
        // The cast throws ClassCastException if the value obtained is not ThemeColors.
        val unselectedColors = composer.G(ColorsLocal) as ThemeColors
        composer.I()
        val unselectedBackgroundColor = unselectedColors.unselectedBackground()
        composer.t(638220711)
        val selectedColors = composer.G(ColorsLocal) as ThemeColors
        composer.I()
        val selectedBackgroundColor = selectedColors.selectedBackground()
        // The selected color is passed as is, while the unselected one is wrapped in ColorValue.
        val style = OptionItemStyle.Style.Colors(
            selectedBackgroundColor,
            ColorValue(unselectedBackgroundColor),
            null,
            12
        )
        composer.I()
        return style
    }
}
