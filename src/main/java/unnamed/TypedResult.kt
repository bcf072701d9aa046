/*
 * A marker interface with no members, carrying only the type parameter R.
 */
package unnamed

interface TypedResult<R>
