/*
 * Resource cache that measures entries by their reported size and reports removed resources to a
 * listener.
 */
package unnamed;

public final class SizeAwareCache extends BaseCache implements Cache {
    public Cache.Listener listener;

    @Override
    public final int sizeOf(Object o) {
        Resource resource = (Resource) o;
        // A null entry counts as size 1, not 0.
        return resource == null ? 1 : resource.getSize();
    }

    @Override
    public final void entryRemoved(Object key, Object value) {
        Resource resource = (Resource) value;
        Cache.Listener evictionListener = this.listener;
        // Removal is reported only when a listener is set and the value is non-null. The listener
        // must be an EvictionListener, or the cast throws.
        if (evictionListener == null || resource == null) {
            return;
        }
        ((EvictionListener) evictionListener).delegate.onEvicted(resource, true);
    }

    public SizeAwareCache(long size) {
        super(size);
    }
}
