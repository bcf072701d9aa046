/*
 * Holds a dialog's text, primary action, optional title, secondary and dismiss actions, and
 * dismiss callback.
 */
package unnamed

internal data class DialogProps2(
        val text: String,
        val primaryAction: PrimaryAction2,
        val title: String? = null,
        val secondaryAction: SecondaryAction? = null,
        val dismissAction: SecondaryAction?,
        val onDismissRequest: (() -> Unit)? = null
) {
    /**
     * The text calls the type Props and includes every property, the callback shown by its own
     * toString.
     */
    override fun toString(): String =
            "Props(text=$text, primaryAction=$primaryAction, title=$title, secondaryAction=$secondaryAction" +
                    ", dismissAction=$dismissAction, onDismissRequest=$onDismissRequest)"
}
