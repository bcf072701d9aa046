/*
 * Renders content with the current LocalAppTypography text style, supplied through
 * ProvideTypography.
 */
package unnamed

import androidx.compose.runtime.Composable

@Composable
fun ThemedContentWrapper2(content: @Composable () -> Unit) {
    ProvideTypography(
        LocalAppTypography.current.textStyle,
        content
    )
}
