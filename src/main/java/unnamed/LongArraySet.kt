/*
 * Keeps distinct longs in a growable array: add skips values already present, and removeAt shifts
 * later items one place left.
 */
package unnamed

import kotlin.math.max

internal class LongArraySet {
    lateinit var values: LongArray
    var size = 0

    fun add(value: Long) {
        for (i in 0 until size) {
            if (values[i] == value) {
                return
            }
        }
        if (size >= values.size) {
            // Capacity at least doubles, so a full array of 4 grows to 8 and an empty one grows to
            // 1.
            val new = max(size + 1, 2 * values.size)
            values = values.copyOf(new)
        }
        values[size] = value
        if (size >= this.size) {
            this.size++
        }
    }

    fun removeAt(index: Int) {
        if (index >= size) {
            return
        }
        size--
        for (i in index until size) {
            values[i] = values[i + 1]
        }
    }
}
