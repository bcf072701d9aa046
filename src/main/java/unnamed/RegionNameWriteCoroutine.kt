/*
 * DataStore edit transform that writes the region name under REGION_NAME_KEY, replacing any
 * earlier value.
 */
package unnamed

import androidx.datastore.preferences.core.MutablePreferences

class RegionNameWriteCoroutine(
    private val regionName: String,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[ConfigStore.REGION_NAME_KEY] = regionName
    }
}
