/*
 * Persists market and currency choices in a Preferences DataStore file and serves them through the
 * blocking methods of ConfigStore. Each read takes the first snapshot of the data flow inside
 * runBlocking, and each write runs an edit transaction inside runBlocking, so callers wait until
 * the value is read or committed. Keys that were never written read back as empty strings. The
 * stored market code also feeds the no-argument setLocale, which applies it as the country of the
 * JVM default locale.
 */
package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.syralor.components.entities.config.domain.Config
import com.syralor.components.entities.config.domain.ConfigLocale
import com.syralor.components.entities.currencies.CurrencyItem
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

/**
 * The top-level delegate gives one DataStore instance per process for the "config" file, which
 * every method here reaches through getDataStore.
 */
private val Context.configDataStore: DataStore<Preferences> by preferencesDataStore(name = "config")

/** The market and currency preferences file. */
fun Context.getDataStore(): DataStore<Preferences> = configDataStore

class DataStoreConfigStore(
    private val context: Context
) : ConfigStore {

    companion object {
        /**
         * These strings are the names stored on disk, so renaming one leaves values written under
         * the old name unread.
         */
        private val corKey = stringPreferencesKey("key.cor")
        private val regionNameKey = stringPreferencesKey("key.regionName")
        private val regionChangeKey = booleanPreferencesKey("key.regionChange")
        private val currencyCodeKey = stringPreferencesKey("key.currencyCode")
        private val currencyNameKey = stringPreferencesKey("key.currencyName")
    }

    /**
     * Reading blocks the calling thread until the first snapshot arrives and gives "" when no
     * market was stored; writing returns only after the edit is committed.
     */
    var cor: String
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

    /**
     * The three values go in separate edits, so a reader can see the new market before the region
     * name and flag are updated.
     */
    override fun setLocale(locale: ConfigLocale) {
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

    override fun setCurrency(item: CurrencyItem) {
        runBlocking {
            context.getDataStore().edit { prefs ->
                // A missing currency is stored as empty code and name
                prefs[currencyCodeKey] = item?.code ?: ""
                prefs[currencyNameKey] = item?.name ?: ""
            }
        }
    }

    /**
     * The result is never null: with nothing stored it is a CurrencyItem with empty code and name.
     */
    override fun getCurrency(): CurrencyItem? {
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

    override fun getLocaleCode(): String = cor

    /**
     * Only the code changes, so the stored name can afterwards belong to a different currency.
     */
    override fun setCurrencyCode(currencyCode: String) {
        runBlocking {
            context.getDataStore().edit { prefs ->
                prefs[currencyCodeKey] = currencyCode
            }
        }
    }

    /** The stored market becomes the country of the default locale. */
    override fun setLocale() {
        // For example, with default language "en" and stored market "gb" the default becomes
        // Locale("en", "GB"); an empty market leaves the default unchanged.
        val cor = cor
        if (cor.isNotEmpty()) {
            Locale.setDefault(Locale(Locale.getDefault().language, cor.uppercase()))
        }
    }

    /** This store keeps no app configuration: loading it from here always fails. */
    override suspend fun load(mode: ConfigLoadMode): Result<Config> =
        Result.failure(IllegalStateException("no configuration in the config store"))
}
