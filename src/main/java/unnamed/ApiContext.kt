package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * The app values that request headers carry (tracking code, device id, event session id), read
 * from the app's default preferences, where SPManager and RequestController keep them.
 */
class ApiContext(val context: Context) {
    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /** The stored value, or an empty string when none is stored. */
    fun getString(key: String): String = preferences.getString(key, null) ?: ""

    /** The language requests are made in, from the device locale. */
    fun getLanguage(): String = ChangedFlagsKt.getLanguageCode(context)
}
