/*
 * Function object that forwards each call to the wrapped callback.
 */
package unnamed

class UnitCallbackWrapper(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback.invoke()
    }
}
