/*
 * Declares two ways to add padding to a Modifier: above it or on its start side.
 */
package unnamed

import androidx.compose.ui.Modifier

interface PaddingModifierFactory {
    fun padTop(modifier: Modifier, paddingValue: Float): Modifier
    fun padStart(modifier: Modifier, padding: Float): Modifier
}
