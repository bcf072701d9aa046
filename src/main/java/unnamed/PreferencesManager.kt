package unnamed

import android.content.Context

/**
 * Access to the app's preferences store.
 */
class PreferencesManager(context: Context) {
    val prefs = AppPreferences(context)
}
