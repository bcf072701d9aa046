/*
 * Delivers its event to the registry at most once, however many times run is called.
 */
package unnamed

class PendingDispatch(
    private val registry: v63,
    private val event: Event2
) : Runnable {
    private var scheduled = false

    override fun run() {
        if (!scheduled) {
            registry.f(event)
            scheduled = true
        }
    }
}
