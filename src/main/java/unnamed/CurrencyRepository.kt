package unnamed

import android.content.Context
import android.preference.PreferenceManager
import com.syralor.components.entities.currencies.CurrencyItem
import com.syralor.components.entities.currencies.toCurrencyList
import com.syralor.handset.model.response.Currency
import com.syralor.rcnetwork.currencies.CurrencyFormat
import io.reactivex.Single
import java.io.IOException
import retrofit2.Retrofit

/**
 * The currencies the user can pick (from the BFF) and the one picked, which the app keeps in its
 * default preferences under "CurrencyRepository.display_currency_code" and "_name".
 */
class CurrencyRepository private constructor(private val context: Context?, private val bffClient: Retrofit?) {

    constructor(context: Context) : this(context, null)

    constructor(bffClient: Retrofit) : this(null, bffClient)

    /** The currency list, or Error when the BFF can't be reached or answers an error. */
    suspend fun loadCurrencies(): LoadState<CurrencyScreenState> = try {
        val response = checkNotNull(bffClient).create(CurrenciesApi::class.java).getCurrencies()
        val body = response.body()
        if (!response.isSuccessful || body == null) {
            LoadState.Error
        } else {
            val list = body.toCurrencyList()
            LoadState.Loaded(CurrencyScreenState(list.header, list.sections.flatMap { section ->
                listOf(CurrencyUiItem.Header(section.title)) + section.currencyItems.map { CurrencyUiItem.Currency(it) }
            }))
        }
    } catch (e: IOException) {
        LoadState.Error
    }

    /** The picked currency; until one is picked (or after a change of country), the hello's display currency. */
    @Suppress("DEPRECATION")
    fun getSelected(): CurrencyItem {
        val preferences = PreferenceManager.getDefaultSharedPreferences(checkNotNull(context))
        val code = preferences.getString("CurrencyRepository.display_currency_code", "").orEmpty()
        val shown = AppComponentHolder.get(context).helloModule().helloStore.get()?.displayCurrency
        if (code.isEmpty() && shown != null) {
            return CurrencyItem(shown.code.orEmpty(), shown.name.orEmpty())
        }
        return CurrencyItem(code, preferences.getString("CurrencyRepository.display_currency_name", "") ?: "")
    }

    /**
     * The format of a currency: the one this device stored for its code, else the currency list's
     * (CurrencyHelper), else the code's plain format.
     */
    fun fetchFormat(code: String?): Observable3<CurrencyFormat> = Observable3(Single.fromCallable {
        CurrencyHelper.getCurrencyFromRates(checkNotNull(context), code).map { it.toCurrencyFormat() }
            .onErrorReturnItem(Currency().apply { setmCode(code) }.toCurrencyFormat()).blockingGet()
    }.subscribeOn(BackgroundSchedulers.io))
}
