/*
 * Adapts a DefaultLifecycleObserver to the event-based LifecycleEventObserver interface. Each
 * event is routed to its matching callback and then passed unchanged to an optional next observer,
 * so observers can be chained.
 */
package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle

class LifecycleObserverDelegate(
    private val defaultLifecycleObserver: DefaultLifecycleObserver,
    private val nextObserver: LifecycleEventObserver?
) : LifecycleEventObserver {

    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> defaultLifecycleObserver.onCreate(owner)
            Lifecycle.Event.ON_START -> defaultLifecycleObserver.onStart(owner)
            Lifecycle.Event.ON_RESUME -> defaultLifecycleObserver.onResume(owner)
            Lifecycle.Event.ON_PAUSE -> defaultLifecycleObserver.onPause(owner)
            Lifecycle.Event.ON_STOP -> defaultLifecycleObserver.onStop(owner)
            Lifecycle.Event.ON_DESTROY -> defaultLifecycleObserver.onDestroy(owner)
            // ON_ANY is rejected with an exception, so the next observer is never called for it.
            Lifecycle.Event.ON_ANY -> throw IllegalArgumentException("ON_ANY must not been send by anybody")
        }
        // Runs after the typed callback, so the chained observer always sees each event second.
        nextObserver?.onStateChanged(owner, event)
    }
}
