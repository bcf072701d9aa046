package unnamed

/**
 * A border of [width] drawn with a [Brush].
 */
class BorderStroke(
    /**
     * The width of the border.
     */
    val width: Float,
    brush: SolidColor
) {
    /**
     * The brush used to fill the stroke.
     */
    val brush: Brush = brush

    /**
     * Widths are compared with Dp.areEqual rather than ==, while brushes use their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return when (other) {
            is BorderStroke -> Dp.areEqual(width, other.width) && brush == other.brush
            else -> false
        }
    }

    override fun hashCode(): kotlin.Int {
        var result = width.hashCode()
        result = 31 * result + brush.hashCode()
        return result
    }

    override fun toString(): kotlin.String {
        // The width is printed through Dp.format.
        return "BorderStroke(width=${Dp.format(width)}, brush=$brush)"
    }
}
