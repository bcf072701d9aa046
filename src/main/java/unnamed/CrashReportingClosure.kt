package unnamed

/**
 * Reports an error code and message to crash reporting.
 */
fun interface CrashReportingClosure {
    fun report(code: Int, message: String)
}
