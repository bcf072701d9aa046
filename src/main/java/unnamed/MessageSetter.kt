/*
 * When invoked on a KeyValueSetter, hands it and the captured message to
 * KeyValueSetters.setMessage.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class MessageSetter(
    val message: String
) : Lambda(1), Function1<KeyValueSetter, Unit> {
    override fun invoke(keyValueSetter: KeyValueSetter) {
        KeyValueSetters.setMessage(keyValueSetter, message)
    }
}
