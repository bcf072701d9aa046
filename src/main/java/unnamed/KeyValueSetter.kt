package unnamed

interface KeyValueSetter {
    /**
     * Key<T> ties the value's type to the key; a null value is allowed.
     */
    fun <T : Any> putValue(key: Key<T>, value: T?)
}
