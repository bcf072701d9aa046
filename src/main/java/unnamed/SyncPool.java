package unnamed;

/**
 * A pool of objects whose acquire and release calls are synchronized on a lock.
 */
public final class SyncPool<T> extends ObjectPool<T> {
    /**
     * Dedicated lock held by both acquire and release, so pool calls from different threads run
     * one at a time.
     */
    public final Object lock = new Object();

    public SyncPool(int maxPoolSize) {
        super(maxPoolSize, 1);
    }

    @Override
    public final boolean release(T element) {
        synchronized (lock) {
            return super.release(element);
        }
    }

    @Override
    public final T acquire() {
        synchronized (lock) {
            return super.acquire();
        }
    }
}
