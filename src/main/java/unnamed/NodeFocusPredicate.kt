/*
 * Node predicate: true only when u() is non-null and reports isFocusable.
 */
package unnamed

import androidx.compose.ui.node.e

internal object NodeFocusPredicate : (e) -> Boolean {
    override fun invoke(node: e) = node.u()?.isFocusable ?: false
}
