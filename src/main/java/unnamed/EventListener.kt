/*
 * Lifecycle observer that receives a lifecycle event together with the owner it came from.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

interface EventListener : LifecycleObserver {
    fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event,
    )
}
