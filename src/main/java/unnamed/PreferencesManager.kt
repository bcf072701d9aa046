package unnamed

import android.content.Context

/**
 * Access to the app's preferences store.
 */
class PreferencesManager(context: Context) {
    val prefs = AppPreferences(context)

    /** The session keys (device id, tracking session) live in the same preferences file. */
    fun sessionPreferences(): AppPreferences = prefs
}
