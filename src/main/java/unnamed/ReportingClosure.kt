package unnamed

import com.crashlytics.android.Crashlytics

/**
 * Reports "Error Code <code>: <message>" to crash reporting as a non-fatal exception, naming the
 * reporter that set it up.
 */
class ReportingClosure(private val reporterId: Int) : CrashReportingClosure {
    override fun report(code: Int, message: String) {
        Crashlytics.getInstance().core.logException(
            Throwable(String.format("Error Code %1\$d: %2\$s (reporter %3\$d)", code, message, reporterId))
        )
    }
}
