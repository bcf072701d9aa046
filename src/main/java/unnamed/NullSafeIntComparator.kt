/*
 * Compares two ld1 values through kd1.b, treating a null result as equal.
 */
package unnamed

class NullSafeIntComparator : (ld1, ld1) -> Int {
    override fun invoke(a: ld1, b: ld1): Int {
        return kd1.b(a, b) ?: 0
    }

    companion object {
        val COMPARATOR = NullSafeIntComparator()
    }
}
