/*
 * Runnable that passes a fixed progress value to the target's listener, skipping when none is set.
 * The target must be a ProgressSource.Impl, and the listener is read when run executes.
 */
package unnamed;

public final class ProgressNotifier implements Runnable {
    public final AppHelpers target;
    public final int progress;

    public ProgressNotifier(AppHelpers target, int progress) {
        this.target = target;
        this.progress = progress;
    }

    @Override
    public final void run() {
        ResourceCache.ProgressListener onProgressListener = ((ProgressSource.Impl) this.target).progressListener;
        if (onProgressListener != null) {
            onProgressListener.onProgress(this.progress);
        }
    }
}
