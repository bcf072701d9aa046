/*
 * Describes one laid-out line whose segments can slide sideways without a full relayout, and
 * forwards LayoutMetrics calls to delegate. shiftSegments first checks the fixed flags, the anchor
 * width and the left and right bounds before changing anything. It then updates position, the
 * start and offsets of every non-fixed segment, and optionally the owner's cached child offsets.
 * shift and moved record the last accepted move.
 */
package unnamed

class WrappedLine(
    val anchor: Segment?,
    var position: Int,
    var moved: Boolean,
    var shift: Float,
    val delegate: LayoutMetrics,
    val spacing: Float,
    val fixed: Boolean,
    override val segments: List<Segment>,
    val leftBound: Int,
    override val rightBound: Int,
    override val topMargin: Int,
    override val bottomMargin: Int,
    override val extraSpace: Int,
) : LineInfo, LayoutMetrics by delegate {

    /**
     * Moves the segments by [delta] in place; returns false when that is not possible
     * and a full relayout is needed instead.
     */
    fun shiftSegments(delta: Int, syncCache: Boolean): Boolean {
        if (fixed || segments.isEmpty() || anchor == null) return false

        // For example, position 10 with delta 3 gives 7, which must lie in 0 until anchor.width;
        // on success position becomes 7.
        val moveDistance = position - delta
        if (moveDistance < 0 || moveDistance >= anchor.width) return false

        val firstIsFixed = segments.first().fixed
        val lastIsFixed = segments.last().fixed
        if (firstIsFixed || lastIsFixed) return false

        val leftSpace = segments.first().let { it.start }
        val maxShiftLeft = minOf(
            leftSpace + segments.first().width - leftBound,
            segments.last().let { it.start + it.width } - rightBound
        )
        val maxShiftRight = minOf(
            leftBound - segments.first().start,
            rightBound - segments.last().start
        )

        // A negative delta needs more room than -delta and a non-negative one more than delta, so
        // equality is rejected.
        if (delta < 0 && maxShiftLeft <= -delta) return false
        if (delta >= 0 && maxShiftRight <= delta) return false

        position -= delta

        segments.forEach { segment ->
            if (segment.fixed) return@forEach
            segment.start += delta
            for (j in segment.offsets.indices) {
                // Odd segments shift their odd-indexed offsets and the others their even-indexed
                // ones, such as 0, 2 and 4.
                if ((segment.odd && j % 2 == 1) || (!segment.odd && j % 2 == 0)) {
                    segment.offsets[j] += delta
                }
            }
            if (syncCache) {
                val children = segment.children
                for (k in children.indices) {
                    val cache = segment.owner.cache[segment.index]
                    val cacheEntry = cache?.entries?.get(k)
                    if (cacheEntry != null) {
                        // The offset packs x in the high 32 bits and y in the low 32 bits.
                        val packed = cacheEntry.offset
                        // Odd segments move the low half of the packed value and the others the
                        // high half, matching the offsets loop above.
                        cacheEntry.offset = if (segment.odd) {
                            packOffset((packed shr 32).toInt(), (packed and 0xFFFFFFFFL).toInt() + delta)
                        } else {
                            packOffset((packed shr 32).toInt() + delta, (packed and 0xFFFFFFFFL).toInt())
                        }
                    }
                }
            }
        }

        shift = delta.toFloat()
        // moved becomes true on the first positive delta and is never cleared here.
        if (!moved && delta > 0) moved = true
        return true
    }
}
