package unnamed

/** A failed server answer: its error code and the message to show (title). */
open class ErrorInfo(val code: Int, val title: String?) : RuntimeException(title)
