/*
 * Runnable that, when run, throws the stored exception wrapped in a RuntimeException.
 */
package unnamed;

public final class RethrowRunnable implements Runnable {
    public final Exception exception;

    public RethrowRunnable(Exception exception) {
        this.exception = exception;
    }

    @Override
    public final void run() {
        throw new RuntimeException(exception);
    }
}
