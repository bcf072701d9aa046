/*
 * On each call, builds a SupplierTask from the owner, key and scope and starts it on the owner's
 * current registry.
 */
package unnamed

class MemoizedSupplier(private val owner: ComposeOwner, private val key: ComposeKey, private val scope: ComposeScope) :
    Function0<Any> {
    override fun invoke(): Any {
        val computation = SupplierTask(owner, key, scope)
        val res = owner.registry.current().start(computation)
        return res
    }

}
