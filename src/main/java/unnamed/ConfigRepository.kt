package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.syralor.components.entities.config.domain.Config
import com.syralor.components.entities.config.response.ConfigResponse
import com.syralor.components.entities.config.response.toConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/**
 * The app configuration with the user's market and currency (those in the preferences). A load
 * asks the BFF for the configuration of the stored market and display currency and keeps the
 * answer in the database; when the BFF can't be had, the copy kept last time stands in.
 */
class ConfigRepository(
    private val client: RetrofitBffClientWrapper,
    private val preferences: ConfigStore,
    private val database: DataStore<Preferences>,
    private val currencyLoader: CurrencyLoader,
) : ConfigStore by preferences {

    override suspend fun load(mode: ConfigLoadMode): Result<Config> = withContext(Dispatchers.IO) {
        if (mode == ConfigLoadMode.LocalThenRemote) build()?.let { return@withContext Result.success(it) }
        val remote = runCatching {
            client.getConfiguration(preferences.getLocaleCode()?.ifEmpty { null }, currencyLoader.getCurrency().code)
                .also { decode(it) }
        }
        remote.onSuccess { json -> database.edit { it[KEY_CONFIG] = json } }
        val json = remote.getOrElse { error -> database.data.first()[KEY_CONFIG] ?: return@withContext Result.failure(error) }
        runCatching { decode(json) }
    }

    /** The configuration kept from the last load, null when none was kept. */
    fun build(): Config? =
        runBlocking { database.data.first()[KEY_CONFIG] }?.let { runCatching { decode(it) }.getOrNull() }

    /** Drops the configuration kept from the last load; false when the database can't be written. */
    fun clearCache(): Boolean = runCatching { runBlocking { database.edit { it.remove(KEY_CONFIG) } } }.isSuccess

    private fun decode(json: String): Config =
        Json { ignoreUnknownKeys = true }.decodeFromString(ConfigResponse.serializer(), json).toConfig()

    companion object {
        /** The last configuration the BFF sent, as JSON. */
        val KEY_CONFIG = stringPreferencesKey("key.config")
    }
}
