package unnamed

/**
 * The protected constructor limits subclasses to this package (SuccessResponse, ErrorResponse,
 * ...). Covariant T lets SealedHolder<Nothing> stand in for any SealedHolder<T>.
 */
sealed class SealedHolder<out T> protected constructor()
