/*
 * Buffers writes to a file stream in a pooled byte array and passes the bytes on whenever the
 * array fills. The array is borrowed from the pool on construction and returned on close, so all
 * writes must come before close.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class BufferedOutput extends OutputStream {
    public int count;
    public byte[] buffer;
    public final OutputStream out;
    public final BufferPool pool;

    public BufferedOutput(FileOutputStream out, BufferPool pool) {
        this.out = out;
        this.pool = pool;
        this.buffer = (byte[]) pool.take(byte[].class, 65536);
    }

    @Override // java.io.OutputStream
    public final void write(byte[] b, int off, int len) throws IOException {
        int written = 0;
        do {
            int lengthToWrite = len - written;
            int effectiveOffset = off + written;
            // Large writes skip the copy: with an empty buffer and at least a buffer's worth of
            // input, the bytes go straight to the underlying stream. With a 65536-byte buffer,
            // count 100 and len 70000, the first pass copies 65436 bytes and flushes, and the
            // second pass buffers the last 4564.
            if (this.count == 0 && lengthToWrite >= this.buffer.length) {
                this.out.write(b, effectiveOffset, lengthToWrite);
                return;
            }
            int effectiveLength = Math.min(lengthToWrite, this.buffer.length - this.count);
            System.arraycopy(b, effectiveOffset, this.buffer, this.count, effectiveLength);
            this.count += effectiveLength;
            written += effectiveLength;
            // Only a full buffer is written out here; partial data waits for flush or close.
            if (this.count == this.buffer.length && this.count > 0) {
                this.out.write(this.buffer, 0, this.count);
                this.count = 0;
            }
        } while (written < len);
    }

    @Override // java.io.OutputStream
    public final void write(byte[] b) throws IOException {
        write(b, 0, b.length);
    }

    @Override // java.io.OutputStream
    public final void write(int b) throws IOException {
        byte[] bArr = this.buffer;
        int i = this.count;
        this.count = i + 1;
        bArr[i] = (byte) b;
        if (this.count == this.buffer.length && this.count > 0) {
            this.out.write(this.buffer, 0, this.count);
            this.count = 0;
        }
    }

    @Override // java.io.OutputStream, java.io.Flushable
    public final void flush() throws IOException {
        if (this.count > 0) {
            this.out.write(this.buffer, 0, this.count);
            this.count = 0;
        }
        this.out.flush();
    }

    @Override // java.io.OutputStream, java.io.Closeable, java.lang.AutoCloseable
    public final void close() throws IOException {
        // The underlying stream is closed even if flushing throws; nulling the buffer afterwards
        // keeps a repeated close from returning it to the pool twice.
        try {
            flush();
        } finally {
            this.out.close();
        }
        if (this.buffer != null) {
            this.pool.release(this.buffer);
            this.buffer = null;
        }
    }
}
