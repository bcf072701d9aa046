package kotlinx.coroutines.flow.internal

import java.util.concurrent.CancellationException
import unnamed.ValueEmitter2

/**
 * Exception used to abort the current flow.
 */
public class AbortFlowException(@JvmField @Transient val a: ValueEmitter2<*>) : CancellationException("Flow was aborted, no more elements needed") {
    // Stores no stack trace.
    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }
}
