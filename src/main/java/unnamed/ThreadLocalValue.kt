/*
 * Stores one value per thread: the main thread uses a plain field, and other threads use a map
 * keyed by thread id held in an atomic reference. Reads take no lock. Writes by non-main threads
 * take the lock, then update an existing slot in place or store the map returned by withValue.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReference

class ThreadLocalValue<T> {
    var mainThreadValue: T? = null
    val slots = AtomicReference(EmptyValues.emptyThreadMap)
    val lock = Any()

    fun get(): T? {
        val tid = Thread.currentThread().id
        return if (tid == ThreadConstants.mainThreadId) {
            mainThreadValue
        } else {
            val keys = slots.get()
            val idx = keys.indexOf(tid)

            @Suppress("UNCHECKED_CAST")
            if (idx >= 0) keys.values[idx] as T? else null
        }
    }

    fun set(element: T) {
        val tid = Thread.currentThread().id
        if (tid == ThreadConstants.mainThreadId) {
            mainThreadValue = element
            return
        }

        synchronized(lock) {
            val keys = slots.get()
            val idx = keys.indexOf(tid)
            if (idx >= 0) {
                keys.values[idx] = element
            } else {
                val nxt = keys.withValue(tid, element)
                slots.set(nxt)
            }
        }
    }
}
