/*
 * Contract for a layout's size, width and per-calculator key counts.
 */
package unnamed

interface LayoutMetrics {
    fun getSize(): Int

    fun invalidate()
    fun getKeyCounts(): Map<SizeCalculator, Int>

    fun getWidth(): Int
}
