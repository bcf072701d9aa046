package unnamed

/**
 * Characters from `start` to `endInclusive`, inclusive, iterated with step 1.
 */
open class CharacterRange(
    start: Char,
    endInclusive: Char
) : Iterable<Char>, CollectionMarker {
    @JvmField
    val first: Char = start

    /**
     * Computed by ProgressionMath.lastElement with step 1 rather than copied from endInclusive.
     */
    @JvmField
    val last: Char = ProgressionMath.lastElement(start.code, endInclusive.code, 1).toChar()

    @JvmField
    val step: Int = 1

    final override fun iterator(): Iterator<Char> = CharStepIterator(first, last, step)
}
