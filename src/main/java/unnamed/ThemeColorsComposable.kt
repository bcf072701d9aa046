/*
 * Composable that builds an option item style from the current primary, onPrimary and onSurface
 * colors and the fixed value 4.
 */
package unnamed

import androidx.compose.runtime.Composable

val themeColors: @Composable () -> OptionItemSpec.Styles.OptionItemStyle = {
    OptionItemSpec.Styles.OptionItemStyle(
        ColorsLocal.current.primary,
        ColorsLocal.current.onPrimary,
        ColorsLocal.current.onSurface,
        4
    )
}
