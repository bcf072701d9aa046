package unnamed

/**
 * Immutable float coordinate pair; as a data class it gets value equality and copy.
 */
data class Point(val x: Float, val y: Float)
