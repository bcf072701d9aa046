package unnamed

/**
 * A producer of instances of [Output].
 */
fun interface Source2<T> {
    /**
     * produce takes no arguments, so any input must be captured by the implementation.
     */
    fun produce(): Output
}
