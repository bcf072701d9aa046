package unnamed

/** A list position kept by its owner (the results adapter's carousel scroll position). */
interface PositionCursor {
    fun setIndex(index: Int)

    fun getIndex(): Int
}
