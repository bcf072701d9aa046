package unnamed;

/** The key CacheStore files its entries under. */
public interface CacheKey {
}
