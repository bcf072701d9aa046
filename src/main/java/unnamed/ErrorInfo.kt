package unnamed

/** A failed server answer: its error code and the message to show (title). */
open class ErrorInfo(val code: Int, val title: String?) : RuntimeException(title) {
    /** A failure known by its message only (code 0). */
    constructor(title: String?) : this(0, title)
}
