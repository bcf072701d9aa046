/*
 * Ignores the Throwable it receives. Unless element is the very object w20.l, compared by identity
 * rather than equality, it passes continuation.b and element to zi1.f and forwards any
 * UndeliveredElementException returned to kotlinx.coroutines.a.a.
 */
package unnamed

import kotlinx.coroutines.internal.UndeliveredElementException
import kotlin.jvm.internal.Lambda

class UndeliveredElementCancel(
    val element: Any?,
    val continuation: t20<Any>,
    val scope: p65<*>
) : Lambda<Unit>(1), Function1<Throwable, Unit> {

    override fun invoke(it: Throwable) {
        val current = element
        if (current !== w20.l) {
            val block = continuation.b
            val exception: UndeliveredElementException? = zi1.f(block, current, null)
            if (exception != null) {
                kotlinx.coroutines.a.a(null, exception)
            }
        }
    }
}
