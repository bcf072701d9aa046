/*
 * Modifier element interface that also exposes a SemanticsConfig through getSemanticsState.
 */
package unnamed

import androidx.compose.ui.Modifier

interface ModifierProvider : Modifier.b {
    fun getSemanticsState(): SemanticsConfig
}
