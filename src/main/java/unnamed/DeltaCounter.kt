package unnamed

/**
 * Mutable counter of deltas.
 */
data class DeltaCounter(
    var count: Int = 0,
)
