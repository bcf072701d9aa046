/*
 * Forwards one Lifecycle's start, stop and destroy events to a set of ComponentLifecycle
 * observers. It registers itself on the lifecycle in its constructor and unregisters on destroy. A
 * newly added observer is brought up to date at once: DESTROYED gives onDestroy, STARTED or later
 * gives onStart, and any other state gives onStop. The set ignores a duplicate add, but the
 * catch-up call still fires again.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

public final class LifecycleObserverSet implements ObserverRegistry, LifecycleEventObserver {
    public final HashSet observers = new HashSet();
    public final Lifecycle lifecycle;

    public LifecycleObserverSet(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        lifecycle.addObserver(this);
    }

    @Override
    public void addObserver(ComponentLifecycle o) {
        this.observers.add(o);
        Lifecycle.State state = this.lifecycle.getCurrentState();
        // Example: an observer added while RESUMED gets onStart, because RESUMED compares above
        // STARTED; one added while CREATED gets onStop.
        if (state == Lifecycle.State.DESTROYED) {
            o.onDestroy();
        } else if (state.compareTo(Lifecycle.State.STARTED) >= 0) {
            o.onStart();
        } else {
            o.onStop();
        }

    }

    @Override
    public void removeObserver(ComponentLifecycle o) {
        this.observers.remove(o);
    }

    @OnLifecycleEvent(Lifecycle.Event2.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        // Iterating over a copy lets an observer add or remove observers from inside its callback
        // without breaking the loop.
        for (ComponentLifecycle o : (ArrayList<ComponentLifecycle>) ListCopier.copyOf(this.observers)) {
            o.onDestroy();
        }

        Lifecycle r = owner.getLifecycle();
        // After destroy no further events are wanted, so this set detaches itself from the owner's
        // lifecycle.
        r.removeObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event2.ON_START)
    public void onStart(LifecycleOwner owner) {
        for (ComponentLifecycle o : (ArrayList<ComponentLifecycle>) ListCopier.copyOf(this.observers)) {
            o.onStart();
        }

    }

    @OnLifecycleEvent(Lifecycle.Event2.ON_STOP)
    public void onStop(LifecycleOwner owner) {
        for (ComponentLifecycle o : (ArrayList<ComponentLifecycle>) ListCopier.copyOf(this.observers)) {
            o.onStop();
        }

    }
}
