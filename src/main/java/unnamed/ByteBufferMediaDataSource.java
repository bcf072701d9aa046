/*
 * Serves a ByteBuffer's bytes up to its limit as a MediaDataSource, with nothing to release on
 * close.
 */
package unnamed;

import android.media.MediaDataSource;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferMediaDataSource extends MediaDataSource {
  public final ByteBuffer buffer;

  public ByteBufferMediaDataSource(ByteBuffer buffer) {
    this.buffer = buffer;
  }

  @Override
  public final void close() {
  }

  @Override
  public final long getSize() {
    return (long) this.buffer.limit();
  }

  @Override
  public final int readAt(long position, byte[] buffer, int offset, int size) {
    ByteBuffer byteBuffer = this.buffer;
    // At or past the limit, -1 reports end of data. Otherwise the buffer's own position moves to
    // the request and up to size bytes are copied, so limit 100, position 90 and size 32 return
    // 10.
    if (position >= (long)byteBuffer.limit()) {
      return -1;
    } else {
      long inputBuffer = position;
      ((Buffer) byteBuffer).position((int)inputBuffer);
      int outputBuffer = Math.min(size, byteBuffer.remaining());
      byteBuffer.get(buffer, offset, outputBuffer);
      return outputBuffer;
    }
  }
}
