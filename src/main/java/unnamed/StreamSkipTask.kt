/*
 * Discards byteCount bytes of a stream from source, resets that stream with code 9, and removes
 * its id from the connection's pending push streams.
 */
package unnamed

import java.io.IOException

class StreamSkipTask(
    connectionName: String,
    val connection: StreamConnection,
    val streamId: Int,
    val source: ByteSource,
    val byteCount: Int,
    inFinished: Boolean,
) : QueuedTask(connectionName, true) {
    override fun runOnce(): Long {
        try {
            source.skip(byteCount.toLong())
            connection.writer.resetStream(streamId, 9)
            synchronized(connection) {
                connection.pendingPushStreams.remove(streamId)
            }
        } catch (e: IOException) {
        }
        return -1L
    }
}
