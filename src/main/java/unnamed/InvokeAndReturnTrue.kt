/*
 * Wraps an action that returns nothing as a function that always returns true after running it.
 */
package unnamed

class InvokeAndReturnTrue(val action: () -> Unit) : () -> Boolean {
    override fun invoke(): Boolean {
        action()
        return true
    }
}
