/*
 * When run, calls the callback with an empty string and SelectionRange.Empty.
 */
package unnamed

class DefaultValueInvoker(private val callback: (String, SelectionRange) -> Unit) : () -> Unit {
    override fun invoke() {
        callback.invoke("", SelectionRange.Empty)
    }
}
