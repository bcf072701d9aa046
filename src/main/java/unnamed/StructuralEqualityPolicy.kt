/*
 * Values count as equivalent when equals holds, so writing an equal value changes nothing.
 */
package unnamed

import androidx.compose.runtime.SnapshotMutationPolicy

internal object StructuralEqualityPolicy : SnapshotMutationPolicy<Any?> {
	override fun equivalent(a: Any?, b: Any?): Boolean = a == b
	override fun toString(): String = "StructuralEqualityPolicy"
}
