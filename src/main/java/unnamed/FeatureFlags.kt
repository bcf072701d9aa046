/*
 * Five boolean queries an implementation answers about its current state.
 */
package unnamed

interface FeatureFlags {
    fun isAvailable(): Boolean
    fun isLoading(): Boolean
    fun isError(): Boolean
    fun isEmpty(): Boolean
    fun isSelected(): Boolean
}
