/*
 * A modifier node that answers selection checks from its key callbacks. canSelect uses the pre-key
 * callback and canDeselect uses the key callback; an unset callback means false.
 */
package unnamed

import androidx.compose.ui.Modifier

internal class KeyEventNode :
    Modifier.Node(),
    SelectionCallback {
    var onKeyEventCallback: ((KeyEvent) -> Boolean)? = null
    var onPreKeyEventCallback: ((KeyEvent) -> Boolean)? = null

    override fun canSelect(event: KeyEvent): Boolean = onPreKeyEventCallback?.invoke(event) ?: false

    override fun canDeselect(event: KeyEvent): Boolean = onKeyEventCallback?.invoke(event) ?: false
}
