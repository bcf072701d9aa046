package unnamed

/**
 * Receives the outcome of a suspended step through resumeWith, with the result untyped.
 */
interface Continuation2<in T> {
    public val context: dy0

    public fun resumeWith(result: Any?)
}
