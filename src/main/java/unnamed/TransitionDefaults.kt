/*
 * Shared constants: PollInterval packed from (0, 0, 15) and a no-op layer callback.
 */
package unnamed

object TransitionDefaults {

    val PollInterval = PackedValues.pack(0, 0, 15)

    val EmptyCallback = EmptyCallbackHandler()

}
