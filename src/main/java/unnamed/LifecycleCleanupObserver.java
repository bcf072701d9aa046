/*
 * Removes its item from the registry's observers when onDestroy fires. onStart and onStop do
 * nothing, so the item stays registered until destruction.
 */
package unnamed;

public final class LifecycleCleanupObserver implements LifecycleListener {
    public final LifecycleRegistry manager;
    public final Lifecycle item;

    public LifecycleCleanupObserver(LifecycleRegistry lifecycleRegistry, Lifecycle lifecycle) {
        this.manager = lifecycleRegistry;
        this.item = lifecycle;
    }

    @Override // unnamed.LifecycleListener
    public final void onDestroy() {
        this.manager.observers.remove(this.item);
    }

    @Override // unnamed.LifecycleListener
    public final void onStart() {
    }

    @Override // unnamed.LifecycleListener
    public final void onStop() {
    }
}
