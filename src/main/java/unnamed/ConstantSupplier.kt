/*
 * A no-argument function that returns the ValueSource2 it was built with.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class ConstantSupplier(val value: ValueSource2) : Lambda<ValueSource2>(0), Function0<ValueSource2> {
    override fun invoke(): ValueSource2 = value
}
