package unnamed

/**
 * Logging contract with three severity levels and an explicit flush.
 */
interface Logger2 {

    fun flush()
    fun info(message: String)
    fun warn(message: String)
    fun error(message: String)

    /** Static logging to the Android log. */
    companion object {
        @JvmStatic fun log(message: String?) {
            android.util.Log.d("SyraLor", message.toString())
        }

        @JvmStatic fun log(tag: String?, message: String?) {
            android.util.Log.d(tag ?: "SyraLor", message.toString())
        }

        /** Also sent on as an error when report is set. */
        @JvmStatic fun log(tag: String?, message: String?, report: Boolean) {
            if (report) logError(tag, message) else log(tag, message)
        }

        @JvmStatic fun logError(tag: String?, message: String?) {
            android.util.Log.e(tag ?: "SyraLor", message.toString())
        }
    }

}
