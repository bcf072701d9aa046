/*
 * Combines fa5 and pd1 over one covariant non-null type T.
 */
package unnamed

internal interface TypedValueAware<out T : Any> : fa5<T>, pd1<T>
