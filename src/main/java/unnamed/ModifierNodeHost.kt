/*
 * Modifier element that creates a ModifierNode on each request.
 */
package unnamed

import androidx.compose.ui.Modifier

interface ModifierNodeHost : Modifier.Element {
    fun createNode(): ModifierNode
}
