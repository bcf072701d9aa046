package unnamed

import android.content.Context
import android.preference.PreferenceManager
import com.syralor.handset.model.response.Currency
import com.syralor.rcnetwork.currencies.CurrencyFormat

/**
 * The display currency: the one the user chose (its code in the default preferences, its format
 * in the currency-format database), else the one the last hello gave.
 */
class CurrencyLoader(val context: Context) {

    fun getCurrency(): Currency {
        val code = PreferenceManager.getDefaultSharedPreferences(context)
            .getString(KEY_DISPLAY_CURRENCY, "").orEmpty()
        val hello = AppComponentHolder.get(context).helloModule().helloStore.get()
        if (code.isEmpty() || code.equals(hello?.displayCurrency?.code, ignoreCase = true)) {
            hello?.displayCurrency?.let { return it }
        }
        val format = currentFormat?.takeIf { it.code.equals(code, ignoreCase = true) }
            ?: CurrencyFormatDatabase.getInstance(context).findByCode(code)
        val currency = if (format != null) {
            Currency(format.code, format.prefix, format.suffix, format.decimals, format.decPoint, format.thousandsSep)
        } else {
            Currency().apply { setmCode(code) }
        }
        // the chosen currency's name, as the currency lists keep it beside its code
        currency.setmName(PreferenceManager.getDefaultSharedPreferences(context).getString("CurrencyRepository.display_currency_name", null))
        return currency
    }

    companion object {
        const val KEY_DISPLAY_CURRENCY = "CurrencyRepository.display_currency_code"

        /** The format in use since the user last changed currency in this process. */
        @JvmStatic
        var currentFormat: CurrencyFormat? = null
    }
}
