/*
 * Single-method interface that judges two values of any type, returning a Boolean.
 */
package unnamed

fun interface EqualityChecker<R> {
    fun areEqual(a: Any, b: Any): Boolean
}
