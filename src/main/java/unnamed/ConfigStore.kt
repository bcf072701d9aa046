package unnamed

import com.syralor.components.entities.config.domain.Config
import com.syralor.components.entities.config.domain.ConfigLocale
import com.syralor.components.entities.currencies.CurrencyItem

interface ConfigStore {

    fun setLocale(configLocale: ConfigLocale)
    fun setCurrency(currencyItem: CurrencyItem)
    /**
     * Java callers must handle InterruptedException when calling getLocaleCode.
     */
    @Throws(InterruptedException::class)
    fun getLocaleCode(): String?
    fun getCurrency(): CurrencyItem?
    fun setCurrencyCode(currencyCode: String)

    /** Applies the stored market's locale to the app. */
    fun setLocale()

    /** Loads the app configuration; a failure when none can be had. */
    suspend fun load(mode: ConfigLoadMode): Result<Config>
}
