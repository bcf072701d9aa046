package unnamed

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Crash reporting entry points: the Crashlytics instance once Firebase is up, and the closure
 * that reports coded errors.
 */
object CrashlyticsHolder {
    @JvmField
    var crashlytics: FirebaseCrashlytics? = null

    @JvmField
    var crashlyticsReportingClosure: CrashReportingClosure? = null

    fun setCrashlyticsReportingClosure(closure: CrashReportingClosure) {
        crashlyticsReportingClosure = closure
    }
}
