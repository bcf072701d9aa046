/*
 * Saves countryCode under cfIpCountryKey in the environment DataStore of the store's context
 * whenever load runs.
 */
package unnamed

import androidx.datastore.preferences.core.edit

class CfIpCountryLoader(
    private val store: DataStoreEnvironmentStore,
    private val countryCode: String,
) {
    suspend fun load() =
        environmentDataStore(store.context).edit { it[DataStoreEnvironmentStore.cfIpCountryKey] = countryCode }
}
