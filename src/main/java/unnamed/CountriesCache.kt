package unnamed

import android.content.Context

/**
 * Country lists cached as JSON by type, so that they are fetched again once cleared.
 */
class CountriesCache(context: Context) {

    private val preferences = context.getSharedPreferences("countries_cache", Context.MODE_PRIVATE)

    fun get(type: CountriesCacheType): String? = preferences.getString(type.name, null)

    fun put(type: CountriesCacheType, json: String) {
        preferences.edit().putString(type.name, json).apply()
    }

    fun clear(type: CountriesCacheType) {
        preferences.edit().remove(type.name).apply()
    }
}
