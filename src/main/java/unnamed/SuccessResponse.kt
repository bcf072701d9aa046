/*
 * Success case of SealedHolder, holding its data, and covariant in T.
 */
package unnamed

data class SuccessResponse<out T>(val data: T) : SealedHolder<T>()
