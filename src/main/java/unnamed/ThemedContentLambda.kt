/*
 * Wraps composable content so that it runs with the given ThemeStyle provided through
 * LocalAssistedViewModelFactoryThemeStyle.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

fun LocalRecompositionHighlighterComposer(
    theme: ThemeStyle,
    content: @Composable () -> Unit
): @Composable () -> Unit = {
    CompositionLocalProvider(
        LocalAssistedViewModelFactoryThemeStyle provides theme,
        content = content,
    )
}
