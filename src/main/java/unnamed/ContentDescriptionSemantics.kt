/*
 * Semantics block that writes the given content description and role value 1 onto a receiver.
 */
package unnamed

class ContentDescriptionSemantics(private val description: String) : (KeyValueSetter) -> Unit {
    override fun invoke(receiver: KeyValueSetter) {
        SemanticsSetters.setContentDescription(receiver, description)
        SemanticsSetters.setRole(receiver, 1)
    }
}
