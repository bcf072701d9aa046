/*
 * Holds a shared atomic counter and a semantics extension that appends an AppendedSemanticsElement
 * after the existing modifiers, so earlier ones keep their place.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.AppendedSemanticsElement
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import java.util.concurrent.atomic.AtomicInteger

object SemanticsModifiers {

    val ID_COUNTER = AtomicInteger(0)

    fun Modifier.semantics(mergeDescendants: Boolean, properties: (SemanticsPropertyReceiver) -> Unit): Modifier {
        return this.then(AppendedSemanticsElement(properties = properties, mergeDescendants = mergeDescendants))
    }

}
