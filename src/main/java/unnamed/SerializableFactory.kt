package unnamed

import java.io.Serializable
import kotlin.coroutines.Continuation

/**
 * Single abstract method, so a lambda can be used as the factory.
 */
fun interface SerializableFactory {
    fun create(continuation: Continuation<*>): Serializable
}
