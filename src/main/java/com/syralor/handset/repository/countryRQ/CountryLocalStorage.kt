/*
 * Caches country lists as Gson JSON in default shared preferences, with one entry per storage
 * type. Each entry holds a map from the constructor's storageKey to its list. Saving replaces the
 * whole entry, so a list stored under another storageKey for that type is lost. Reading drops
 * countries with empty names and then applies removeEmptyCountries.
 */
package com.syralor.handset.repository.countryRQ

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.syralor.handset.model.response.Country
import unnamed.CountryStorage
import unnamed.CountryStorageType
import unnamed.removeEmptyCountries

/**
 * key in preferences will be for example - country_storage_pickup , depends on storage type
 * we need distinct keys for pickup and cor countries cached data.
 */
class CountryLocalStorage(context: Context, private val storageKey: String) : CountryStorage {

    companion object {
        private fun storageKeyFor(storageType: CountryStorageType): String = when (storageType) {
            CountryStorageType.PICKUP -> "country_storage_pickup"
            CountryStorageType.COR -> "country_storage_cor"
        }
    }

    private val gson = Gson()

    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * Clear and save share this one editor, and each commits synchronously before it returns.
     */
    private val editor: SharedPreferences.Editor = preferences.edit()

    override fun getCountries(storageType: CountryStorageType): ArrayList<Country> {
        val listType = object : TypeToken<HashMap<String, ArrayList<Country>>>() {}.type
        val countriesJson = preferences.getString(storageKeyFor(storageType), "")

        // If the entry is missing or holds no map, the result falls back to an empty list.
        return gson.fromJson<HashMap<String, ArrayList<Country>>>(countriesJson, listType)
            ?.let { map ->
                ArrayList(
                    (map[storageKey]?.filter { it.name.isNotEmpty() } ?: emptyList()).removeEmptyCountries()
                )
            }
            ?: arrayListOf()
    }

    override fun clearCountries(storageType: CountryStorageType) {
        val key = storageKeyFor(storageType)
        editor.remove(key)
        editor.commit()
    }

    override fun saveCountries(storageType: CountryStorageType, countries: ArrayList<Country>) {
        val map = hashMapOf(storageKey to countries)
        val countriesJson = gson.toJson(map)
        val key = storageKeyFor(storageType)

        editor.putString(key, countriesJson)
        editor.commit()
    }
}
