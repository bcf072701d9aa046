/*
 * Single-method interface mapping annotations to a TypeKeyMap, usable as a lambda.
 */
package unnamed

internal fun interface PathResolver {
    fun resolve(instrumentedClass: Annotations): TypeKeyMap
}
