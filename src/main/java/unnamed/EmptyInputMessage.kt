/*
 * Builds an error text only when invoked, listing the given input types joined with commas.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.model.RigidTypeMarker

internal class EmptyInputMessage(private val inputTypes: Set<RigidTypeMarker>) : () -> String {
    override fun invoke(): String = "This collections cannot be empty! input types: " + inputTypes.joinToString()
}
