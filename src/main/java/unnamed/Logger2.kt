package unnamed

/**
 * Logging contract with three severity levels and an explicit flush.
 */
interface Logger2 {

    fun flush()
    fun info(message: String)
    fun warn(message: String)
    fun error(message: String)

    /** The app's log lines, written through Logger. */
    companion object {
        @JvmStatic
        fun log(message: String) = Logger.log(message)

        @JvmStatic
        fun log(tag: String, message: String) = Logger.log(tag, message)

        @JvmStatic
        fun log(tag: String, message: String, error: Boolean) = Logger.log(tag, message, error)
    }
}
