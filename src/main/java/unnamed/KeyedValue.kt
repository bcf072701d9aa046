package unnamed

/**
 * A value stored together with the key it belongs to.
 *
 * @property [type] key of the value
 * @property [value] the stored value
 * @property [isSet] flag kept alongside the value
 */
class KeyedValue<T>(
    @JvmField val type: ValueKey<T>,
    @JvmField val value: T,
    @JvmField val isSet: Boolean
)
