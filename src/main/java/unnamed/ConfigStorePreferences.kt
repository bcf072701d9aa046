package unnamed

import android.content.Context
import android.preference.PreferenceManager
import com.syralor.components.entities.config.domain.Config
import com.syralor.components.entities.config.domain.ConfigLocale
import com.syralor.components.entities.currencies.CurrencyItem
import java.util.Locale

/**
 * The user's market and currency in the app's default preferences; the currency under the keys
 * that CurrencyRepository.getSelected reads, so Settings shows the one picked, and its format where
 * CurrencyLoader reads it, so prices carry its sign.
 */
@Suppress("DEPRECATION")
class ConfigStorePreferences(context: Context) : ConfigStore {

    private val appContext = context.applicationContext
    private val preferences = PreferenceManager.getDefaultSharedPreferences(appContext)

    override fun setLocale(configLocale: ConfigLocale) {
        preferences.edit().putString(COR, configLocale.cor).apply()
    }

    /** The currency's format comes from the currency list, as the legacy list keeps it (CurrencyPresenter.selectCurrency). */
    override fun setCurrency(currencyItem: CurrencyItem) {
        preferences.edit().putString(CURRENCY_CODE, currencyItem.code).putString(CURRENCY_NAME, currencyItem.name).apply()
        CurrencyHelper.getCurrencyFromRates(appContext, currencyItem.code).map { it.toCurrencyFormat() }
            .subscribe({ format ->
                CurrencyFormatDatabase.getInstance(appContext).save(format)
                CurrencyLoader.currentFormat = format
            }, {})
    }

    override fun getLocaleCode(): String? = preferences.getString(COR, null)

    /** Null until a currency is stored. */
    override fun getCurrency(): CurrencyItem? {
        val code = preferences.getString(CURRENCY_CODE, "") ?: ""
        return if (code.isEmpty()) null else CurrencyItem(code, preferences.getString(CURRENCY_NAME, "") ?: "")
    }

    override fun setCurrencyCode(currencyCode: String) {
        preferences.edit().putString(CURRENCY_CODE, currencyCode).apply()
    }

    /** The stored market becomes the country of the default locale. */
    override fun setLocale() {
        val cor = getLocaleCode()
        if (!cor.isNullOrEmpty()) {
            Locale.setDefault(Locale(Locale.getDefault().language, cor.uppercase()))
        }
    }

    /** These preferences keep no app configuration: loading it from here always fails. */
    override suspend fun load(mode: ConfigLoadMode): Result<Config> =
        Result.failure(IllegalStateException("no configuration in the preferences"))

    private companion object {
        const val COR = "ConfigStore.cor"
        const val CURRENCY_CODE = "CurrencyRepository.display_currency_code"
        const val CURRENCY_NAME = "CurrencyRepository.display_currency_name"
    }
}
