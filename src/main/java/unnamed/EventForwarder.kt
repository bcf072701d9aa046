package unnamed

/**
 * A state change observer that runs the [target] callback twice on every incoming event.
 */
class EventForwarder(
    @JvmField val target: ActionCallback
) : StateChangeObserver {
    /**
     * Owner and event type are ignored; every event triggers both calls.
     */
    override fun onStateChanged(owner: StateOwner, event: LifecycleModel.Event) {
        target.onAction()
        target.onAction()
    }
}
