package unnamed

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Reads the region name from the config data store, or an empty string when none is stored.
 */
class RegionNameLoader(
    private val store: DataStoreConfigStore
) {
    /**
     * Reads only the first emission, so later changes are not seen.
     */
    suspend fun load(): String =
        configDataStore(store.context).data
            .map { preferences -> preferences.get(DataStoreConfigStore.REGION_NAME) ?: "" }
            .first()
}
