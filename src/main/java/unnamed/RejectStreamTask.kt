/*
 * One-shot task that resets a pushed stream on the connection and drops that stream's pending push
 * request.
 */
package unnamed

import java.io.IOException

class RejectStreamTask constructor(

    name: String,

    val connection: PushStreamConnection,
    val streamId: Int,
    val responseHeaders: List<*>,
    finished: Boolean

) : NamedTask(name, true) {

    override fun runOnce(): Long {
        try {
            // The stream reset is written first. If writing throws IOException, the removal below
            // is skipped, the exception is ignored, and the task still returns -1.
            connection.writer.resetStream(streamId, 8)
            // pushRequests is changed only while holding the connection's monitor, which
            // serialises access with other code that locks the connection.
            synchronized(connection) {
                connection.pushRequests.remove(streamId)
            }
        } catch (e: IOException) {
        }
        return -1L
    }
}
