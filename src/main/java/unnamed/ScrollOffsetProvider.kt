/*
 * Computes a packed integer position for content. It takes the newest offset from offsetSource,
 * falls back to the last specified one, and converts x and y with ValueFormatter.roundToInt. It
 * then adds them to the bounds' left and top and subtracts a shift read from the high 32 bits of
 * available. lastOffset is the only state carried between calls.
 */
package unnamed

import kotlin.NoWhenBranchMatchedException

/**
 * Places content at the last specified offset of [offsetSource], shifted left by
 * none, all or half of the content width depending on [scrollSource].
 */
class ScrollOffsetProvider(
    val scrollSource: AnchorMode,
    val offsetSource: OffsetSource
) : ByteCountReader {
    /**
     * Most recent specified offset; it starts as Offset.Unspecified until one arrives.
     */
    var lastOffset: Long

    init {
        val marker = Offset.marker
        lastOffset = Offset.Unspecified
    }

    override fun read(source: IntBounds, available: Long): Long {
        var newOffset = offsetSource.jumpTo()
        // An unspecified reading reuses the previous offset, so the position holds steady instead
        // of jumping.
        if (!OffsetChecks.isSpecified(newOffset)) {
            newOffset = lastOffset
        }
        lastOffset = newOffset

        // Chosen by ordinal of scrollSource: 0 gives no shift, 1 gives the full high half of
        // available, and 2 gives half with truncating division (101 becomes 50).
        val scrollAmount = when (scrollSource.ordinal) {
            0 -> 0
            1 -> (available shr 32).toInt()
            2 -> (available shr 32).toInt() / 2
            else -> throw NoWhenBranchMatchedException()
        }
        val roundedOffset = KeyEncoder.pack(
            ValueFormatter.roundToInt(Offset.getX(newOffset)),
            ValueFormatter.roundToInt(Offset.getY(newOffset))
        )
        val left = source.left
        val positionMarker = IntPositions.marker
        // Positions are packed as high and low 32-bit halves. For example, left 100, top 20,
        // converted offset (11, 3) and shift 40 give x 100+11-40=71 and y 23.
        return KeyEncoder.pack(
            left + (roundedOffset shr 32).toInt() - scrollAmount,
            source.top + (roundedOffset and 0xffffffffL).toInt()
        )
    }
}
