/*
 * Extends TypedResult with an integer arity, keeping R covariant.
 */
package unnamed

interface ArityFunction<out R> : TypedResult<R> {
    val arity: Int
}
