/*
 * Posts each event to the front of the queue of the creating thread's Handler, wrapped in a
 * once-only PendingDispatch.
 */
package unnamed

import android.os.Handler

class EventDispatcher(provider: ScreenController) {
    private val registry = v63(provider)
    private val handler = Handler()
    private var pendingDispatch: PendingDispatch? = null

    fun dispatchEvent(event: Event2) {
        val previous = pendingDispatch
        // Running the previous dispatch here delivers its event now, ahead of the new one. Its
        // flag stops the already-posted copy from delivering it again.
        previous?.run()
        val dispatch = PendingDispatch(registry, event)
        pendingDispatch = dispatch
        handler.postAtFrontOfQueue(dispatch)
    }
}
