/*
 * Declares the start, stop and reset callbacks that an implementer must handle.
 */
package unnamed

interface ActionCallbacks {
    fun onStart()
    fun onStop()
    fun onReset()
}
