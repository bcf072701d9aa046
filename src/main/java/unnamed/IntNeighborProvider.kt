/*
 * Declares lookups that return the left or right neighbor index arrays for an index; either lookup
 * may return null.
 */
package unnamed

interface IntNeighborProvider {
    fun getLeftNeighbors(index: Int): IntArray?
    fun getRightNeighbors(index: Int): IntArray?
}
