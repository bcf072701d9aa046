package unnamed

/**
 * Represents a custom timing curve with two control points.
 */
data class TimingCurve(
    val cp1: Point2,
    val cp2: Point2
)
