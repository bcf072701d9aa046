/*
 * Sets PropertyKeys.unitKey to Unit on the given KeyValueSetter receiver.
 */
package unnamed

object ResetCacheAction : Transform<KeyValueSetter, Unit> {
    override fun invoke(receiver: KeyValueSetter) {
        receiver[PropertyKeys.unitKey] = Unit
    }
}
