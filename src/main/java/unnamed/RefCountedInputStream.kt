package unnamed

/**
 * A source that releases its hold on a cache entry when closed; the entry is
 * removed once no source reads it any more and it has been marked for removal.
 */
class RefCountedInputStream(
    source: ImageSource,
    private val cache: DiskCache,
    private val entry: DiskCache.Entry
) :
    ForwardingSource(source) {
    private var closed = false
    override fun close() {
        super.close()
        // super.close runs on every call. The flag keeps a repeated close from lowering the count
        // twice.
        if (closed) return
        closed = true
        // Holding the cache lock makes the decrement and the zombie removal atomic.
        synchronized(cache) {
            entry.lockingSourceCount--
            if (entry.lockingSourceCount == 0 && entry.zombie) {
                cache.removeEntry(entry)
            }
        }
    }

}
