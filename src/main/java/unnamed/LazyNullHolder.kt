/*
 * Holder built by holderOf from a lambda that returns null.
 */
package unnamed

val LazyNullHolder = holderOf { null }
