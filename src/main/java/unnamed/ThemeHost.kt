/*
 * Derives an overlay from the current dy4.a_4 value, hands it to xr0.a through dy4.a_4.b, and runs
 * content with it as receiver.
 */
package unnamed

import androidx.compose.runtime.Composable

object ThemeHost {
    @Composable
    fun Content(content: @Composable wx4.() -> Unit) {
        val theme = dy4.a_4.current
        val overlay = LegacyStorage.W(theme, saver = uy4(q43.a, r43(theme))) { p43(theme, mo1.a) }
        xr0.a(dy4.a_4.b(overlay)) {
            overlay.b.value = o8.D()
            content(overlay)
        }
    }
}
