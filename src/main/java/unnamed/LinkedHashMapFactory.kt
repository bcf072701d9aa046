/*
 * Yields a new empty LinkedHashMap, typed as HashMap, on each call through the single shared
 * instance.
 */
package unnamed

internal class LinkedHashMapFactory private constructor() : Function0<HashMap<Any, Any>> {
    override fun invoke(): HashMap<Any, Any> {
        return LinkedHashMap()
    }

    companion object {
        val instance = LinkedHashMapFactory()
    }
}
