/*
 * Zero-argument lambda that wraps owner.Z in a new lu3 on each call.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class SizeSupplier(val owner: pc3) : Lambda<lu3>(0), () -> lu3 {
    override fun invoke(): lu3 {
        return lu3(owner.Z)
    }
}
