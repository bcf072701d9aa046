/*
 * Ties a coroutine scope to a Lifecycle. Its context is cancelled once the lifecycle is destroyed,
 * either at construction or on any later state event the scope observes.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.cancel
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle

class LifecycleCoroutineScopeImpl(
	val lifecycle: Lifecycle,
	override val coroutineContext: CoroutineContext
) : BaseCoroutineScope(), LifecycleEventObserver {
	
	init {
		// A scope made for an already destroyed lifecycle is cancelled right away
		if (lifecycle.currentState === Lifecycle.State.DESTROYED) {
			coroutineContext.cancel()
		}
	}

	override fun onStateChanged(
		source: LifecycleOwner,
		event: Lifecycle.Event
	) {
		// DESTROYED is the lowest lifecycle state, so this matches only when the lifecycle is
		// destroyed. The observer is removed there so that later events reach it no more.
		if (lifecycle.currentState <= Lifecycle.State.DESTROYED) {
			lifecycle.removeObserver(this@LifecycleCoroutineScopeImpl)
			coroutineContext.cancel()
		}
	}

}
