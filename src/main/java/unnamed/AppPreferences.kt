package unnamed

import android.content.Context
import android.content.SharedPreferences
import java.util.UUID

/**
 * The app's preferences file (the one SyraLorApp also keeps in AppGlobals.preferences).
 */
class AppPreferences(context: Context) {
    val preferences: SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    val editor: SharedPreferences.Editor
        get() = preferences.edit()

    /**
     * The parameters of the app session's refresh; null starts a new session with none.
     */
    fun setRefreshParams(params: String?) {
        if (params == null) {
            preferences.edit().remove(KEY_REFRESH_PARAMS).apply()
        } else {
            preferences.edit().putString(KEY_REFRESH_PARAMS, params).apply()
        }
    }

    /** The device's stored unique id, null when none has been stored. */
    fun deviceId(): String? = preferences.getString("PREF_UNIQUE_ID", null)

    /** The tracking session; an empty stored id maps to a null session id. */
    fun session(): Session {
        val sessionId = preferences.getString("app_event_tracking_session_id", "")
        val reportedAsVisit = preferences.getBoolean("app_event_tracking_reported_as_visit", false)
        return Session(if (sessionId.isNullOrEmpty()) null else UUID.fromString(sessionId), reportedAsVisit)
    }

    fun saveSession(session: Session) {
        val editor = editor
        if (session.sessionId != null) {
            editor.putString("app_event_tracking_session_id", session.sessionId.toString())
        } else {
            editor.remove("app_event_tracking_session_id")
        }
        editor.putBoolean("app_event_tracking_reported_as_visit", session.reportedAsVisit).commit()
    }

    companion object {
        const val KEY_REFRESH_PARAMS = "refreshParams"
    }
}
