/*
 * Gives segment iterators their text and a reusable start and end pair.
 */
package unnamed

abstract class RangeText : SegmentIterator {

    lateinit var text: String
    @JvmField
    val range = IntArray(2)

    /**
     * Returns null for negative or empty bounds; otherwise it returns the one shared array,
     * overwritten on each call.
     */
    fun makeRange(start: Int, end: Int): IntArray? {
        if (start < 0 || end < 0 || start == end) return null
        range[0] = start
        range[1] = end
        return range
    }
}
