/*
 * A property delegate that runs the initializer on the first read and returns the cached result
 * afterwards. A sentinel lets a null result stay cached.
 */
package unnamed

class LazyValue2<T, V>(
    private val initializer: T.(ChainedSource<*>) -> V
): ValueDelegate<T, V> {

    private var value: Any? = Uninitialized

    override fun getValue(thisRef: T, property: ChainedSource<*>): V {
        if (value == Uninitialized) {
            value = thisRef.initializer(property)
        }
        @Suppress("UNCHECKED_CAST")
        return value as V
    }

    object Uninitialized
}
