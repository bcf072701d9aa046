/*
 * A closed Long range from first to last inclusive; when first is greater than last the range is
 * empty.
 */
package unnamed

class LongRange(start: Long, endInclusive: Long) : LongProgression(start, endInclusive), ClosedBounds<Long> {

    fun contains(value: Long): Boolean {
        return first <= value && value <= last
    }

    override fun equals(other: Any?): Boolean {
        if (other is LongRange) {
            // all empty ranges are equal
            if (first > last && other.first > other.last) {
                return true
            }
            return first == other.first && last == other.last
        }
        return false
    }

    override fun hashCode(): Int {
        // Every empty range hashes to -1, consistent with equals treating all empty ranges as
        // equal; for example 5..1 and 9..0 match.
        return if (first > last) -1 else (31 * (first xor (first ushr 32)) + (last xor (last ushr 32))).toInt()
    }

    override fun toString(): String {
        return "$first..$last"
    }
}
