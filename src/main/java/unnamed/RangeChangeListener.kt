/*
 * Callback receiving a new range as an Int start and end.
 */
package unnamed

interface RangeChangeListener {
    fun onRangeChanged(start: Int, end: Int)
}
