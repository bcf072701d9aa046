/*
 * Declares a reader that takes a sink and a requested byte count.
 */
package unnamed

interface ByteCountReader {
    fun read(sink: DataBuffer, byteCount: Long): Long
}
