/*
 * Coroutine scope bound to a lifecycle; it cancels its context whenever the lifecycle is found
 * destroyed, at construction or on a state change.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

class LifecycleScope(override val lifecycle: Lifecycle, override val coroutineContext: CoroutineContext) :
    LifecycleCoroutineScope(), LifecycleEventObserver {

    init {
        // A scope built for an already destroyed lifecycle starts cancelled.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            coroutineContext.cancel()
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // It detaches itself before cancelling, so later events are not handled.
        if (lifecycle.currentState <= Lifecycle.State.DESTROYED) {
            lifecycle.removeObserver(this)
            coroutineContext.cancel()
        }
    }
}
