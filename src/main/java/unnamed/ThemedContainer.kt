/*
 * Wraps content in the app theme. Dark mode comes from LocalConfiguration's uiMode unless passed
 * in, and it picks both the default palette and the theme colors. BaseTheme is provided first, and
 * ProvideAppTheme inside it adds the design tokens.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

@Composable
fun ThemedContainer(
    isDark: Boolean = (LocalConfiguration.current.uiMode and 48) == 32,
    colors: ColorPalette = if (isDark) {
        // The dark default palette, built only when no colors argument is given.
        ColorPalette(
            SharedUtils.colorOf(4290479868L), SharedUtils.colorOf(4281794739L),
            SharedUtils.colorOf(4278442694L), SharedUtils.colorOf(4278442694L),
            SharedUtils.colorOf(4279374354L), SharedUtils.colorOf(4279374354L),
            SharedUtils.colorOf(4291782265L),
            ColorValue.Black, ColorValue.Black, ColorValue.White, ColorValue.White, ColorValue.Black, false
        )
    } else {
        ColorPalettes.lightPalette()
    },
    shape: TypeScale = TypeScale(),
    tc: ShapeScale = ShapeScale(0),
    content: @Composable () -> Unit
) {
    // Theme colors follow isDark alone, so a custom colors argument does not change them.
    val themeColors: ThemeColors = if (isDark) ThemeColors2.darkColors else ThemeColors2.lightColors

    BaseTheme.provide(colors, shape, tc) {
        ProvideAppTheme(
            themeColors,
            DefaultTimeouts.presets,
            ButtonStyleTokens.styles,
            AnimationSpecs.specs,
            DesignTokens.spacing,
            DesignTokens.radii,
            DesignTokens.iconHeights,
            DesignTokens.lineHeights,
            DesignTokens.elevations,
            content
        )
    }
}
