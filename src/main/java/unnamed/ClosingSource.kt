/*
 * Wraps a source so each read also hands the bytes just read to buffer, and runs one end action:
 * callback.a() on a read failure or on close when ze6.h returns false, or buffer.close() at end of
 * input. The closed flag, shared by Y and close, stops either action from running twice.
 */
package unnamed

import java.io.IOException
import java.util.concurrent.TimeUnit

internal class ClosingSource(private val source: z20, callback: tb0.b, buffer: mj4) : ll5 {
    private var closed: Boolean = false
    private val callback: hc0 = callback
    private val buffer: y20 = buffer

    @Throws(IOException::class)
    override fun Y(sink: o20, byteCount: Long): Long {
        val bytesRead = try {
            source.Y(sink, byteCount)
        }
        catch (e: IOException) {
            if (!closed) {
                closed = true
                callback.a()
            }
            throw e
        }
        if (bytesRead == -1L) {
            if (!closed) {
                closed = true
                buffer.close()
            }
            return -1
        }
        // Copy the bytes just read into the buffer as well.
        sink.k(buffer.c(), sink.b - bytesRead, bytesRead)
        buffer.j()
        return bytesRead
    }

    override fun e(): g36 {
        return source.e()
    }

    @Throws(IOException::class)
    override fun close() {
        if (!closed && !ze6.h(this, TimeUnit.MILLISECONDS)) {
            closed = true
            callback.a()
        }
        source.close()
    }
}
