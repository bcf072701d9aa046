package unnamed

class ConnectionCloseTask(name: String,
    private val connection:Http2Connection,
    private val streamId: Int,
    private val  errorCode: Int
) : BaseTask(name, true) {
    /**
     * The error code is checked and the push observer told of the reset before the stream is
     * removed. The removal holds the connection's lock while it changes the stream map.
     */
    override fun a(): Long {
        val observer = connection.pushObserver
        TextAppender.checkValue(errorCode,"errorCode")
        observer.onReset(streamId, errorCode)
        synchronized(this.connection) { this.connection.streams.remove(this.streamId) }
        return -1L
    }
}
