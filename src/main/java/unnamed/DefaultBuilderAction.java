/*
 * Observers get onSubscribe with a no-op disposable before onComplete, both during the subscribe
 * call, from one shared instance.
 */
package unnamed;

/* Completes at once without emitting anything. */
public final class DefaultBuilderAction extends BaseCompletable {
    public static final DefaultBuilderAction instance = new DefaultBuilderAction();

    @Override
    public final void subscribeActual(CompletionObserver observer) {
        observer.onSubscribe(NoOpDisposable.INSTANCE);
        observer.onComplete();
    }
}
