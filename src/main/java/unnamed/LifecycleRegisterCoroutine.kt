/*
 * Suspend step that lets the owner observe its own lifecycle once it is at least INITIALIZED, or
 * otherwise cancels the calling scope.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class LifecycleRegisterCoroutine(
    val owner: LifecycleBoundScope
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        if (owner.lifecycle.currentState() >= LifecycleHandle.State.INITIALIZED) {
            owner.lifecycle.addObserver(owner)
        } else {
            // A null cause is passed, so the cancellation carries no exception.
            Coroutines.cancel(scope.coroutineContext, null)
        }
    }
}
