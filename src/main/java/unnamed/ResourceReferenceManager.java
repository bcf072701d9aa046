/*
 * Tracks active cached resources through weak references keyed by cache key. activate stores a
 * reference for a key and clears any reference it replaces. When a resource is collected, its
 * reference enters the queue; cleanupReference removes its map entry and, if the reference still
 * holds a cacheable handle, rebuilds a CachedResource around it for the listener. A single
 * background thread started in the constructor runs the cleanup task, and map changes happen under
 * the instance lock.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ResourceReferenceManager {
    public CachedResource.ReleaseListener listener;
    public final HashMap<CacheKey, ResourceWeakReference> activeRefs;
    public final boolean isThreadPoolEnabled;
    public final Executor executor;
    public final ReferenceQueue<CachedResource<?>> refQueue;

    public ResourceReferenceManager() {
        ExecutorService service = Executors.newSingleThreadExecutor(new BackgroundThreadFactory());
        this.activeRefs = new HashMap<>();
        this.refQueue = new ReferenceQueue<>();
        // With this flag false, no reference ever keeps its handle, so cleanupReference always
        // returns before notifying the listener.
        this.isThreadPoolEnabled = false;
        this.executor = service;
        this.executor.execute(new ReferenceCleanupTask(this));
    }

    public final synchronized void activate(CacheKey key, CachedResource<?> cachedResource) {
        ResourceWeakReference reference = new ResourceWeakReference(key, cachedResource, this.refQueue, this.isThreadPoolEnabled);
        ResourceWeakReference previous = this.activeRefs.put(key, reference);
        if (previous != null) {
            // The replaced reference drops its handle and is cleared, so it can no longer lead to
            // a release notification.
            previous.resource = null;
            previous.clear();
        }
    }

    public final void cleanupReference(ResourceWeakReference reference) {
        ResourceHandle resource;
        synchronized (this) {
            this.activeRefs.remove(reference.key);
            // Non-cacheable references, and those whose handle was dropped, end here with only
            // their map entry removed.
            if (!reference.isCacheable || (resource = reference.resource) == null) {
                return;
            }
        }
        // The listener is notified outside the lock
        CachedResource cachedResource = new CachedResource(resource, true, false, reference.key, this.listener);
        this.listener.onReleased(reference.key, cachedResource);
    }

    public static final class ResourceWeakReference extends WeakReference<CachedResource<?>> {
        public final CacheKey key;
        public final boolean isCacheable;
        public ResourceHandle<?> resource;

        public ResourceWeakReference(CacheKey key, CachedResource<?> cachedResource, ReferenceQueue<? super CachedResource<?>> referenceQueue, boolean retainResource) {
            super(cachedResource, referenceQueue);
            KeyEncoder.checkNotNull(key, "Argument must not be null");
            this.key = key;
            ResourceHandle<?> held;
            // The handle is kept only when the resource is cacheable and retention was requested,
            // while the cacheable flag is recorded either way.
            if (cachedResource.cacheable && retainResource) {
                held = cachedResource.resource;
                KeyEncoder.checkNotNull(held, "Argument must not be null");
            } else {
                held = null;
            }
            this.resource = held;
            this.isCacheable = cachedResource.cacheable;
        }
    }
}
