package unnamed

/**
 * A closure that produces a header value (the User-Agent of the legacy requests).
 */
interface Closure {
    fun exec(): String
}
