package unnamed;

import com.google.firebase.inject.Provider;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Fills the set from its providers on the first get, then drops the providers.
 */
public final class LazySet<T> implements Provider {
    public volatile Set<Provider<T>> providers;
    public volatile Set<T> set;

    public LazySet() {
        throw null;
    }

    public LazySet(int i) {
    }

    @Override
    public final Object get() {
        // Double-checked locking; both fields are volatile so the assigned reference is seen by
        // other threads.
        // A non-null providers field means collection has not finished yet, so take the lock.
        if (this.set == null || this.providers != null) {
            synchronized (this) {
                if (this.set == null) {
                    this.set = Collections.newSetFromMap(new ConcurrentHashMap<>());
                    collectValues();
                }
            }
        }
        // Each call returns a new read-only view over the same set.
        return Collections.unmodifiableSet(this.set);
    }

    private void collectValues() {
        synchronized (this) {
            // providers must be set before the first get, and this must run only once because
            // providers is nulled afterwards.
            for (Provider<T> next : this.providers) {
                this.set.add(next.get());
            }
            this.providers = null;
        }
    }
}
