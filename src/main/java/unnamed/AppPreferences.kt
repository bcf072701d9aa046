package unnamed

import android.content.Context
import android.content.SharedPreferences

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

    companion object {
        const val KEY_REFRESH_PARAMS = "refreshParams"
    }
}
