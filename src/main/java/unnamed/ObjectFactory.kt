/*
 * Supplier that returns a new DisposableHolder on every invoke call.
 */
package unnamed

object ObjectFactory : hGa(0), UFa<DisposableHolder> {

    override fun invoke(): DisposableHolder = DisposableHolder()
}
