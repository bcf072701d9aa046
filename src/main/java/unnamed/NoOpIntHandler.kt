/*
 * Int handler that ignores its argument and always returns null.
 */
package unnamed

internal val NoOpIntHandler: (Int) -> Nothing? = { null }
