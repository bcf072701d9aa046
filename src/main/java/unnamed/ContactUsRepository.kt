package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.syralor.components.entities.config.domain.Config

/**
 * The app configuration for the contact screen: from the BFF for the stored market and currency,
 * else the copy kept in the database.
 */
class ContactUsRepository(
    client: RetrofitBffClientWrapper,
    context: ActivityContext,
    database: DataStore<Preferences>,
    store: ConfigStore
) {
    private val configRepository = ConfigRepository(client, store, database, CurrencyLoader(context.context))

    suspend fun getConfig(): Result<Config> = configRepository.load(ConfigLoadMode.RemoteThenLocal)
}
