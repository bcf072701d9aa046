package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.channels.BufferOverflow

/**
 * Abstract implementation of a shared flow that manages collector slots.
 */
abstract class AbstractSharedFlow<S : AbstractSharedFlowSlot<*>> {
    // guarded by this
    @JvmField
    var slots: Array<S?>? = null

    // number of allocated (not free) slots, guarded by this
    @JvmField
    var nCollectors = 0

    // index to start searching for a free slot from, guarded by this
    @JvmField
    var nextIndex = 0

    // subscription count flow, created on first request, guarded by this
    @JvmField
    var subscriptionCountFlow: er5<Int>? = null

    /**
     * Created lazily under the lock and seeded with nCollectors, so the first reader sees the
     * current count.
     */
    fun subscriptionCount(): er5<Int> {
        synchronized(this) {
            var flow = subscriptionCountFlow
            if (flow == null) {
                flow = er5<Int>(1, Int.MAX_VALUE, BufferOverflow.DROP_OLDEST)
                flow.a(nCollectors)
                subscriptionCountFlow = flow
            }
            return flow
        }
    }

    abstract fun createSlot(): S

    abstract fun createSlotArray(): Array<S?>

    @Suppress("UNCHECKED_CAST")
    fun allocateSlot(): S {
        val slot: S
        val subscriptionCount: er5<Int>?
        synchronized(this) {
            var slots = this.slots
            if (slots == null) {
                slots = createSlotArray()
                this.slots = slots
            } else if (nCollectors >= slots.size) {
                slots = slots.copyOf(2 * slots.size)
                this.slots = slots
            }
            var index = nextIndex
            var candidate: S?
            do {
                candidate = slots[index]
                if (candidate == null) {
                    candidate = createSlot()
                    slots[index] = candidate
                }
                index++
                if (index >= slots.size) index = 0
                // stop once a free slot was found and acquired
            } while (!(candidate as AbstractSharedFlowSlot<Any>).allocateLocked(this))
            nextIndex = index // update index
            nCollectors++ // update number of collectors
            subscriptionCount = subscriptionCountFlow // retrieve under lock if initialized
            slot = candidate as S
        }
        // The count is sent outside the lock, so no one runs while holding this monitor.
        subscriptionCount?.w(1) // notify outside of lock
        return slot
    }

    @Suppress("UNCHECKED_CAST")
    fun freeSlot(slot: S) {
        val subscriptionCount: er5<Int>?
        val resumes: Array<Continuation<Unit>?>
        synchronized(this) {
            nCollectors-- // decrement number of collectors
            subscriptionCount = subscriptionCountFlow // retrieve under lock if initialized
            // Once the last collector leaves, the next search starts again from slot 0.
            if (nCollectors == 0) nextIndex = 0 // reset index from zero once nobody is left
            resumes = (slot as AbstractSharedFlowSlot<Any>).freeLocked(this)
        }
        // Waiting collectors are resumed outside the lock, so their code never runs while holding
        // it.
        for (continuation in resumes) continuation?.resume(Unit) // notified outside of synchronized block
        subscriptionCount?.w(-1) // notify outside of lock
    }
}
