/*
 * A single-method interface taking four values, a Composer and a nullable Int.
 */
package unnamed

import androidx.compose.runtime.Composer

fun interface ComposableFunction4<P1, P2, P3, P4, P5, P6, R> : Function<R> {
    fun invoke(p1: P1, p2: P2, p3: P3, p4: P4, composer: Composer, changed: Int?): R
}
