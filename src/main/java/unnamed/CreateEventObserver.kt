package unnamed

/**
 * CreateEventObserver expects ON_CREATE as its next event, removes itself
 * and invokes [callback]. Any other event is an error.
 */
class CreateEventObserver(
    val callback: CreateListener
) : LifecycleStateObserver {
    override fun onStateChanged(
        source: LifecycleHolder,
        event: ObservableLifecycle.Event
    ) {
        // Removing the observer before the callback means it fires at most once, even if the
        // callback causes more events.
        check(event == ObservableLifecycle.Event.ON_CREATE) {
            "Next event must be ON_CREATE, it was $event"
        }
        source.lifecycle.removeObserver(this)
        callback.onCreated()
    }
}
