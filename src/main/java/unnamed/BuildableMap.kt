/*
 * A read-only map paired with a mutable builder whose build() produces a BuildableMap.
 */
package unnamed

interface BuildableMap<K, V> : Map<K, V>, UnsignedCollectionMarker {

    fun builder(): Builder<K, V>

    interface Builder<K, V> : MutableMap<K, V>, LifecycleAware {

        fun build(): BuildableMap<K, V>
    }
}
