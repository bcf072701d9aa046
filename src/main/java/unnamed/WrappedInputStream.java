/*
 * Abstract InputStream base that keeps a wrapped stream and a limit for subclasses. releaseWrapped
 * acts only when the wrapped stream is a ReleasableStream: it sets released to true before calling
 * release, and it leaves other streams untouched.
 */
package unnamed;

import java.io.InputStream;

public abstract class WrappedInputStream extends InputStream {
    public final InputStream wrapped;
    public final int limit;

    public WrappedInputStream(final InputStream wrapped, int limit) {
        this.wrapped = wrapped;
        this.limit = limit;
    }

    public final void releaseWrapped() {
        InputStream asInputStream = wrapped;
        if (asInputStream instanceof ReleasableStream) {
            ReleasableStream asReleasable = (ReleasableStream) asInputStream;
            asReleasable.released = true;
            asReleasable.release();
        }
    }
}
