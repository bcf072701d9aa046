/*
 * Passes CompletionReason.CONSECUTIVE to the callback only when the throwable is a
 * CancellationException; null and other throwables are ignored.
 */
package unnamed

import java.util.concurrent.CancellationException

class CancellationHandler(callback: NoOpDismiss) :
    Transform<Throwable?, Unit> {
    val callback: Transform<CompletionReason, Unit> = callback

    override operator fun invoke(throwable: Throwable?) {
        if (throwable is CancellationException) {
            callback.invoke(CompletionReason.CONSECUTIVE)
        }
    }
}
