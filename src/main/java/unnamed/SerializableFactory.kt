/*
 * Single-method interface whose suspending create supplies a Serializable value, so a lambda can
 * implement it.
 */
package unnamed

import java.io.Serializable

fun interface SerializableFactory {
    suspend fun create(): Serializable
}
