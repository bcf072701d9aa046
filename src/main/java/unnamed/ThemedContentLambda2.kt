/*
 * Composable wrapper that provides the given ThemeStyle through LocalThemeStyle, so content
 * reading that local during this call sees this theme.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

class ThemedContentLambda2(
    val theme: ThemeStyle,
    val content: @Composable () -> Unit
) {
    @Composable
    operator fun invoke() {
        CompositionLocalProvider(
            LocalThemeStyle provides theme,
            content = content
        )
    }
}
