package unnamed;

/**
 * Marker type that adds no members to `CallableDescriptor`.
 */
public interface CacheableSource extends CallableDescriptor {
}
