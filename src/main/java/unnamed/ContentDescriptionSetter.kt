/*
 * Function object that passes its stored text to SemanticsSetters.setDescription on the receiver.
 */
package unnamed

class ContentDescriptionSetter(private val text: String) : (KeyValueSetter) -> Unit {
    override fun invoke(receiver: KeyValueSetter) {
        SemanticsSetters.setDescription(receiver, text)
    }
}
