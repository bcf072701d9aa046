package unnamed

import android.content.Context

/** The app's tracking session, as request headers carry it (from the app preferences). */
class HttpSession(context: Context) {
    private val preferences = AppPreferences(context)

    val session: Session
        get() = preferences.session()
}
