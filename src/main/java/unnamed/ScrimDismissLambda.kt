/*
 * Tap callback that ignores the tap position and calls onDismiss.
 */
package unnamed

import androidx.compose.ui.geometry.Offset

class ScrimDismissLambda(val onDismiss: () -> Unit) : (Offset) -> Unit
{
    override fun invoke(it: Offset)
    {
        onDismiss.invoke()
    }
}
