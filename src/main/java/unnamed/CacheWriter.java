package unnamed;

/** What CacheStore.writeCache hands an entry's data to. */
public interface CacheWriter {
}
