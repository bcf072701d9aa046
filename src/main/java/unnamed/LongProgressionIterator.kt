package unnamed

import java.util.NoSuchElementException

/**
 * Iterates over a progression of primitive [Long] values from `first` to `last` with the given [step].
 */
class LongProgressionIterator(first: Long, last: Long, private val step: Long) : LongIterator() {
    private val end = last
    /**
     * An empty range starts exhausted, for example first 5, last 3 with a positive step.
     */
    private var hasNextFlag = if (step > 0) first <= last else first >= last
    private var next = if (hasNextFlag) first else end

    override fun hasNext(): Boolean = hasNextFlag

    override fun nextLong(): Long {
        val value = next
        // end is returned once, then the flag drops so another call throws.
        if (value == end) {
            if (!hasNextFlag) throw NoSuchElementException()
            hasNextFlag = false
        }
        else {
            next += step
        }
        return value
    }
}
