/*
 * Ends one registration in a StateRegistry. If the entry is still registered, its provider's
 * current state is saved under the entry key first; the registration key is then removed in every
 * case.
 */
package unnamed

class RegistrationDisposable(
    val entry: StateRegistry.Entry,
    val owner: StateRegistry,
    val registrationKey: Any?
) : Disposable {
    override fun dispose() {
        val registry = owner
        val savedStates = registry.savedStates
        val entry = this.entry
        if (entry.registered) {
            val map = entry.provider.collectState()
            // An empty snapshot removes the key instead of storing an empty map, so stale saved
            // state does not survive.
            if (map.isEmpty()) {
                savedStates.remove(entry.key)
            } else {
                savedStates[entry.key] = map
            }
        }
        registry.registrations.remove(registrationKey)
    }
}
