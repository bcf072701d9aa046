/*
 * Contract for start, stop and release notifications to an implementer.
 */
package unnamed

interface LifecycleCallbacks {
    fun onStart()
    fun onStop()
    fun onRelease()
}
