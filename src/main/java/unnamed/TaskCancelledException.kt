/*
 * CancellationException with a message whose recorded stack trace is always empty.
 */
package unnamed

import java.util.concurrent.CancellationException

class TaskCancelledException(message: String) : CancellationException(message) {
    // Skips capturing a stack trace
    override fun fillInStackTrace(): Throwable {
        stackTrace = arrayOf()
        return this
    }
}
