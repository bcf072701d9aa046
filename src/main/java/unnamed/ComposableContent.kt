/*
 * Renders the given screen content as a ContentBody inside a ContentSurface.
 */
package unnamed

import androidx.compose.runtime.Composable

@Composable
fun ComposableContent(content: ScreenContent) {
    ContentSurface {
        ContentBody(content)
    }
}
