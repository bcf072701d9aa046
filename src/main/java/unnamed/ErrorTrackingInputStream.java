/*
 * Pass-through InputStream that forwards each overridden call to the delegate stream. It stores
 * the IOException thrown by any read or skip in lastError and then rethrows it, so callers still
 * see the failure. Code that swallows the exception can later ask the wrapper why reading stopped.
 * No constructor takes the stream, so delegate has to be assigned before the first call. mark,
 * reset, available and close forward without recording errors.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

/**
 * InputStream wrapper that can retrieve any IOException caught.
 */
public final class ErrorTrackingInputStream extends InputStream {
    public static final ArrayDeque bufferPool = new ArrayDeque<>(0);
    /**
     * Most recent IOException from read or skip. A later successful read does not clear it, so it
     * may describe an older failure.
     */
    public IOException lastError;
    public InputStream delegate;

    @Override
    public final int available() throws IOException {
        return delegate.available();
    }

    @Override
    public final void close() throws IOException {
        delegate.close();
    }

    @Override
    public final void mark(int readlimit) {
        delegate.mark(readlimit);
    }

    @Override
    public final boolean markSupported() {
        return delegate.markSupported();
    }

    @Override
    public final int read() throws IOException {
        try {
            return delegate.read();
        } catch (IOException e) {
            // The exception is saved first and then rethrown unchanged, so the stream's normal
            // error handling is not altered.
            lastError = e;
            throw e;
        }
    }

    @Override
    public final synchronized void reset() throws IOException {
        delegate.reset();
    }

    @Override
    public final long skip(long byteCount) throws IOException {
        try {
            return delegate.skip(byteCount);
        } catch (IOException e) {
            lastError = e;
            throw e;
        }
    }

    @Override
    public final int read(byte[] buffer) throws IOException {
        try {
            return delegate.read(buffer);
        } catch (IOException e) {
            lastError = e;
            throw e;
        }
    }

    @Override
    public final int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        try {
            return delegate.read(buffer, byteOffset, byteCount);
        } catch (IOException e) {
            lastError = e;
            throw e;
        }
    }
}
