/*
 * Connects a coroutine's end to its channel. Normal completion closes the channel without a cause,
 * while cancellation closes it with the cancellation cause.
 */
package unnamed

import kotlinx.coroutines.handleCoroutineException
import kotlin.coroutines.CoroutineContext

class ProducerChannelCoroutine<E>(
    parentContext: CoroutineContext,
    sendChannel: MessageChannel<E>
) : AbstractChannelCoroutine(parentContext, sendChannel), ChannelSink<E> {

    override fun isActive(): Boolean = super.isActive()

    override fun onCancelled(cause: Throwable, handled: Boolean) {
        // If close returns false because the channel was already closed, and the cancellation was
        // not handled elsewhere, the cause goes to the context's coroutine exception handler so
        // that it is still reported.
        if (!channel.close(cause) && !handled) handleCoroutineException(context, cause)
    }

    override fun onCompleted(value: Any) {
        // A null cause closes the channel normally.
        channel.close(null)
    }
}
