/*
 * One-argument lambda returning its argument unchanged; IDENTITY is a shared instance.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class IdentityFunction(arity: Int) : Lambda<Any?>(arity), (Any?) -> Any? {
    override fun invoke(element: Any?): Any? = element

    companion object {
        val IDENTITY = IdentityFunction(1)
    }
}
