/*
 * Sets the enabled semantics key on a receiver to the stored flag.
 */
package unnamed

internal class SetBooleanSemantic(
        private val enabled: Boolean
) : Function1<SemanticsReceiver, Unit> {

    override operator fun invoke(receiver: SemanticsReceiver) {
        receiver.putValue(SemanticsKeys.ENABLED, enabled)
    }

}
