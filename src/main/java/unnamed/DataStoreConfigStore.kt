package unnamed

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.syralor.components.entities.config.domain.ConfigLocale
import com.syralor.components.entities.currencies.CurrencyItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

class DataStoreConfigStore(
    private val context: Context
) : ConfigStore {

    companion object {
        private val corKey = stringPreferencesKey("key.cor")
        private val regionNameKey = stringPreferencesKey("key.regionName")
        private val regionChangeKey = booleanPreferencesKey("key.regionChange")
        private val currencyCodeKey = stringPreferencesKey("key.currencyCode")
        private val currencyNameKey = stringPreferencesKey("key.currencyName")
    }

    /**
     * Reads block the caller until DataStore emits once; an unset key reads as an empty string.
     */
    override var cor: String
        get() = runBlocking(Dispatchers.IO) {
            context.getDataStore()
                .data
                .map { prefs ->
                    prefs[corKey] ?: ""
                }.first()
        }
        set(value) {
            runBlocking {
                context.getDataStore().edit { prefs ->
                    prefs[corKey] = value
                }
            }
        }

    override fun setLocale(locale: ConfigLocale) {
        // The three values are saved in separate edits, so a reader can briefly see the new cor
        // with the old region fields.
        cor = locale.cor
        runBlocking {
            context.getDataStore().edit { prefs ->
                prefs[regionNameKey] = locale.regionDisplayName
            }
        }
        runBlocking {
            context.getDataStore().edit { prefs ->
                prefs[regionChangeKey] = locale.allowRegionChange
            }
        }
    }

    override fun setUserCurrency(item: CurrencyItem?) {
        runBlocking {
            // Code and name are written in one edit, so they are never seen half updated.
            context.getDataStore().edit { prefs ->
                // A missing currency is stored as empty code and name
                prefs[currencyCodeKey] = item?.code ?: ""
                prefs[currencyNameKey] = item?.name ?: ""
            }
        }
    }

    /**
     * Never returns null: with nothing stored, or after storing null, this yields a CurrencyItem
     * with empty code and name.
     */
    override fun getUserCurrency(): CurrencyItem? {
        return runBlocking(Dispatchers.IO) {
            context.getDataStore()
                .data
                .map { prefs ->
                    CurrencyItem(
                        prefs[currencyCodeKey] ?: "",
                        prefs[currencyNameKey] ?: ""
                    )
                }.first()
        }
    }
}
