/*
 * Disposing removes its listener from the owner's listeners collection.
 */
package unnamed

class ListenerSubscription(
    val owner: ListenerRegistry,
    val listener: ListenerRegistry.Listener,
) : Disposable {
    override fun dispose() {
        owner.listeners.remove(listener)
    }
}
