/*
 * A stateless singleton function that returns false on every invocation.
 */
package unnamed

object FalseSupplier : () -> Boolean {
    override fun invoke(): Boolean {
        return false
    }
}
