/*
 * Holds a value with an expected hash. checkImmutable throws IllegalStateException when the
 * value's current hash, taken as 0 for null, no longer matches.
 */
package unnamed

internal class ImmutableHolder<T>(
    val expectedHashCode: Int,
    val value: T?,
) : DataStoreState<T>() {
    fun checkImmutable() {
        check((value?.hashCode() ?: 0) == expectedHashCode) {
            "Data in DataStore was mutated but DataStore is only compatible " +
                    "with Immutable types."
        }
    }
}
