/*
 * Defines how to produce a new Modifier from an existing one and a set of options.
 */
package unnamed

import androidx.compose.ui.Modifier

interface ModifierFactory {
    fun applyModifier(
        modifier: Modifier,
        options: ModifierOptions
    ): Modifier
}
