/*
 * Unparks waiter whenever r is called from another thread; the result argument is ignored.
 */
package unnamed

import java.util.concurrent.locks.LockSupport

class BlockingContinuation<T>(
    context: dy0,
    val waiter: Thread,
    val state: tr1
) : l1<T>(context, true) {

    override fun r(result: Any?) {
        if (Thread.currentThread() != waiter) {
            LockSupport.unpark(waiter)
        }
    }
}
