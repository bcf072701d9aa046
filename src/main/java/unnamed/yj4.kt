/*
 * Consumer contract for E values: cancel with optional cause, callback receive, iteration and
 * tryReceive.
 */
package unnamed

import java.util.concurrent.CancellationException

public interface yj4<E> {

    fun cancel(cause: CancellationException?)

    fun receive(callback: ResultCallback<in E>): Any?

    operator fun iterator(): gi0<E>

    fun tryReceive(): Any?
}
