package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

abstract class RefCountedSegment<S : RefCountedSegment<S>>(
    val id: Long,
    prev: S?,
    // Number of pointers to this segment. While this number is greater than 0, the segment cannot be removed.
    pointers: Int
) : LinkedListNode<S>(prev), PendingMarker {

    /*
       `cleanedAndPointers` packs two counters: the bits from 16 upwards hold the number of pointers
       to the segment, the lower 16 bits hold the number of cleaned slots.
    */
    @Volatile
    private var cleanedAndPointers = pointers shl 16

    /**
     * Removed means all slots are cleaned and no pointers remain, so the packed word equals the
     * size. The first segment, with no prev, is never removed.
     */
    final override fun isRemoved() = cleanedAndPointersUpdater.get(this) == getSegmentSize() && getPrev() != null

    fun tryDecrementPointers(): Boolean {
        // Subtracting 1 shl 16 lowers only the pointer count. With size 32, one pointer and 32
        // cleaned slots, (1 shl 16) + 32 becomes 32, so this returns true.
        val updCleanedAndPointers = cleanedAndPointersUpdater.addAndGet(this, -1 shl 16)
        return updCleanedAndPointers == getSegmentSize() && getPrev() != null
    }

    fun releaseSlot() {
        // This raises the cleaned count in the low 16 bits. Removal happens only once that count
        // reaches the size while no pointers are held.
        val updated = cleanedAndPointersUpdater.incrementAndGet(this)
        if (updated == getSegmentSize()) {
            remove()
        }
    }

    fun tryIncrementPointers(): Boolean {
        while (true) {
            val curState = cleanedAndPointersUpdater.get(this)
            // A retry loop, so a pointer is never added to a segment that is already logically
            // removed.
            if (curState == getSegmentSize() && getPrev() != null) {
                return false
            }
            if (cleanedAndPointersUpdater.compareAndSet(this, curState, curState + (1 shl 16))) {
                return true
            }
        }
    }

    abstract fun getSegmentSize(): Int

    abstract fun onCleanSlot(index: Int, highLevelMessage: SegmentContext)

    companion object {
        @JvmField
        val cleanedAndPointersUpdater: AtomicIntegerFieldUpdater<RefCountedSegment<*>> =
            AtomicIntegerFieldUpdater.newUpdater(RefCountedSegment::class.java, "cleanedAndPointers")
    }
}
