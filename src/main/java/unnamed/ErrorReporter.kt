package unnamed

import android.content.Context
import android.content.Intent

/**
 * The reporting side of the app's analytics graph (the object AppDatabase.getInstance gives): error
 * logs and the resolver of the links the app is opened with.
 */
interface ErrorReporter {

    fun errorLogger(): ErrorLog

    fun deepLinkResolver(): DeepLinkResolver

    /** The event tracker, as the promotions step sends its events. */
    fun analytics(): AnalyticsLogger

    fun interface ErrorLog {
        fun logError(message: String, fatal: Boolean)
    }

    /** Resolves the link of a VIEW intent, then runs the callback. */
    fun interface DeepLinkResolver {
        fun resolve(intent: Intent, callback: Runnable)
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context): ErrorReporter = AppDatabase.getInstance(context) as ErrorReporter
    }
}
