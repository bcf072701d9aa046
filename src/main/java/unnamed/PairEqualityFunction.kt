/*
 * Two-argument predicate, true only when p1 equals first and p2 equals second.
 */
package unnamed

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class PairEqualityFunction(
    val first: ad0,
    val second: ad0
) : Lambda<Boolean>(2), Function2<r71, r71, Boolean> {
    override fun invoke(p1: r71, p2: r71): Boolean =
        p1 == first && p2 == second
}
