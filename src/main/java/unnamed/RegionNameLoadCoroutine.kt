/*
 * Suspending block that saves the region name into the config DataStore by passing a
 * RegionNameWriteCoroutine as the edit transform.
 */
package unnamed

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope

class RegionNameLoadCoroutine(
    private val store: ConfigStore,
    private val regionName: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        store.context.configDataStore.edit(RegionNameWriteCoroutine(regionName))
    }
}
