package unnamed

/**
 * Stores up to 10 int values by index and tracks which indexes are set in a bit mask.
 */
class IndexedIntSet {
    var mask: Int = 0
    val values: IntArray = IntArray(10)

    fun setAt(index: Int, value: Int) {
        // Out-of-range indexes are ignored, so mask only ever holds bits 0 to 9.
        if ((index < 0) || (index >= values.size)) return

        mask = mask or (1 shl index)
        values[index] = value
    }

    fun mergeFrom(anotherSet: IndexedIntSet) {
        // Only indexes set in the other set are copied, overwriting any value here.
        for (index in 0 until 10) {
            if (anotherSet.mask and (1 shl index) != 0) {
                setAt(index, anotherSet.values[index])
            }
        }
    }

    fun getMaxWidth(): Int {
        // Value at index 7 if set, otherwise 65535.
        return if (mask and 0x80 != 0) {
            values[7]
        } else {
            65535
        }
    }
}
