/*
 * When the field is neither locked nor disabled, applies newComposedText through editState's
 * session if one exists, otherwise builds a fresh value. Either way, onValueChanged receives the
 * result.
 */
package unnamed

// Returns true if text field accepted the entered value.
class TextFieldUpdater(
    private val isLocked: Boolean,
    private val isEnabled: Boolean,
    private val editState: ny5,
    private val manager: z85
) : (ni) -> Boolean {
    override fun invoke(newComposedText: ni): Boolean =
        if (!isLocked && isEnabled) {
            val onValueChanged = editState.t
            val session = editState.e?.apply {
                val editCommands = listOf<jn1>(ob1(), uo0(newComposedText, 1))
                val newValue = editState.d.a(editCommands)
                a(null, newValue)
                onValueChanged.invoke(newValue)
            }
            // Without a session, the text is reported directly with the selection collapsed at its
            // end; for five characters, both ends are 5.
            session ?: onValueChanged.invoke(
                TextFieldValue(newComposedText.a, vm0.o(newComposedText.a.length, newComposedText.a.length))
            )
            true
        } else {
            false
        }
}
