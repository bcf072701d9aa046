/*
 * Supplies composable style content and a way to decorate a modifier.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

interface StyleProvider {

    @Composable
    fun createContent(): StyleSpec
    fun applyModifier(modifier: Modifier): Modifier
}
