/*
 * Bundles an action's label, optional accessibility hint and click callback.
 */
package unnamed

data class PrimaryAction(
    val text: String,
    val accessibilityHint: String? = null,
    val onClick: () -> Unit
)
