/*
 * Lifecycle callbacks whose start, stop and destroy hooks all do nothing.
 */
package unnamed;

public final class NoOpLifecycleObserver implements LifecycleCallbacks
{
    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onDestroy() {
    }
}
