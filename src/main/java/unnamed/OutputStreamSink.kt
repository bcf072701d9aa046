/*
 * Writes byteCount bytes from source to out, one chunk of source at a time, and calls timeout.f()
 * before each write. Finished chunks are unlinked from source.a and passed to y55.a. flush and
 * close go straight to out.
 */
package unnamed

import java.io.IOException
import java.io.OutputStream

@Suppress("NAME_SHADOWING")
class OutputStreamSink(
  val out: OutputStream,
  val timeout: g36
) : rh5 {
  @Throws(IOException::class)
  override fun Q(source: o20, byteCount: Long) {
    r8.G(source.b_3, 0L, byteCount)

    var byteCount: Long = byteCount
    while (byteCount > 0) {
      timeout.f()
      val head = source.a!!
      // If byteCount is 10 and head holds 4 bytes (c minus b), this writes 4 and leaves 6 for the
      // next pass.
      val toCopy = minOf(byteCount, (head.c - head.b).toLong()).toInt()
      out.write(head.a, head.b, toCopy)

      head.b += toCopy
      byteCount -= toCopy.toLong()
      source.b_3 -= toCopy.toLong()

      if (head.b == head.c) {
        source.a = head.a()
        y55.a(head)
      }
    }
  }

  @Throws(IOException::class)
  override fun flush() {
    out.flush()
  }

  @Throws(IOException::class)
  override fun close() {
    out.close()
  }

  override fun e(): g36 = timeout

  override fun toString() = "sink($out)"
}
