/*
 * Holds a button's text, click handler and optional accessibility hint, with destructive
 * defaulting to true.
 */
package unnamed

data class PrimaryAction2(
    val text: String,
    val destructive: Boolean = true,
    val accessibilityHint: String? = null,
    val onClick: () -> Unit,
)
