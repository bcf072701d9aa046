package unnamed

/**
 * The private constructor limits subclasses to this file. Covariant T lets SealedHolder<Nothing>
 * stand in for any SealedHolder<T>.
 */
sealed class SealedHolder<out T> private constructor()
