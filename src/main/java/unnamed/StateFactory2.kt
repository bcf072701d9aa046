/*
 * Registry whose get builds a new Registry2 from the stored factory on every call.
 */
package unnamed

class StateFactory2<T>(private val factory: RegistryFactory) : Registry<T> {
    override fun get(): Registry2<T> {
        return Registry2(factory)
    }
}
