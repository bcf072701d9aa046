package unnamed

import java.util.concurrent.atomic.AtomicReference

object SegmentPool {
    /** The most bytes kept in one stripe. */
    private const val MAX_SIZE: Int = 64 * 1024

    /**
     * Placeholder swapped into a stripe while a thread is working on it. A thread that gets it back
     * from getAndSet knows another thread holds the stripe.
     */
    private val LOCK: Segment = Segment(ByteArray(0), 0, 0, false)

    /**
     * Number of stripes. It is a power of two, so masking a thread id with it minus one gives the
     * thread's stripe.
     */
    private val stripeCount: Int =
        Integer.highestOneBit(
            (Runtime.getRuntime().availableProcessors() * 2) - 1
        )

    private val stripes: Array<AtomicReference<Segment?>> = Array(stripeCount) { AtomicReference<Segment?>() }

    /** Take a segment from the pool if one is available. */
    @JvmStatic
    fun take(): Segment {
        val firstRef = stripes[(Thread.currentThread().id.toInt() and (stripeCount - 1))]
        val first = firstRef.getAndSet(LOCK)

        return when {
            first === LOCK -> {
                // Another thread holds this stripe; allocate a new segment instead of waiting.
                Segment()
            }
            // Putting null back releases the LOCK; skipping it would leave the stripe locked for
            // good.
            first == null -> {
                // The stripe is empty.
                firstRef.set(null)
                Segment()
            }
            else -> {
                // There's a first node. Detach it and set its successor as the new stripe head.
                firstRef.set(first.next)
                // The caller gets a detached segment, and limit is cleared because the head's
                // limit held the stripe's pooled byte count.
                first.next = null
                first.limit = 0
                first
            }
        }
    }

    /** Return this segment to the pool. It is an error to use [segment] after this call. */
    @JvmStatic
    fun recycle(segment: Segment) {
        // Only segments unlinked from any list may be pooled.
        require(segment.next == null && segment.prev == null)
        if (segment.shared) return // This segment cannot be recycled.
        val stripeRef = stripes[(Thread.currentThread().id.toInt() and (stripeCount - 1))]
        val stripeBeforeRelease = stripeRef.getAndSet(LOCK)

        // Another thread holds this stripe; leave this segment to the GC.
        if (stripeBeforeRelease === LOCK) return

        // The head's limit holds the number of bytes pooled in the stripe.
        val limit = stripeBeforeRelease?.limit ?: 0
        if (limit >= MAX_SIZE) {
            // Restoring the old head releases the LOCK.
            stripeRef.set(stripeBeforeRelease)
            return // This stripe is full.
        }

        // Assign segment as the new head of the stripe.
        segment.next = stripeBeforeRelease
        segment.pos = 0
        // The new head carries the stripe total including itself; a head of 16384 becomes 24576.
        // At most 8 segments fit under MAX_SIZE.
        segment.limit = limit + 8192
        stripeRef.set(segment) // Replace LOCK with this segment.
    }
}
