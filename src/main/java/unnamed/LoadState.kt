/*
 * Represents an asynchronous result that is loading, failed, or loaded with its data.
 */
package unnamed

sealed class LoadState<out T : Any> {
    data object Loading : LoadState<Nothing>()
    data object Error : LoadState<Nothing>()
    data class Loaded<out T : Any>(val data: T) : LoadState<T>()
}
