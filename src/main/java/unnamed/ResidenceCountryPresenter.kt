package unnamed

import com.syralor.datepickernew.R
import com.syralor.handset.model.response.gson.ResidenceCountry
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The country-of-residence list's rules: the countries are loaded with the current one first;
 * from the onboarding (fromGeo) a pick goes straight back, else it is confirmed, saved (countrySource
 * and the hello) and the app configuration is loaded again for the new market.
 */
class ResidenceCountryPresenter(
    private val geoLocationUseCase: GeoLocationUseCase,
    private val countriesUseCase: CountriesUseCase,
    val fromGeo: Boolean,
    val currencyLoader: CurrencyLoader
) {
    private var view: ResidenceCountryView? = null
    private val scope = MainScope()

    val countrySource: DataStoreConfigStore
        get() = geoLocationUseCase.countrySource

    fun attachView(view: ResidenceCountryView) {
        this.view = view
        resetView()
    }

    fun attachedView(): ResidenceCountryView = checkNotNull(view) { "no view attached" }

    /** Loads the list again from the start: the current country alone under its header, then all. */
    fun resetView() {
        attachedView().clearFields()
        attachedView().showProgressBar()
        scope.launch {
            val context = currencyLoader.context
            runCatching { countriesUseCase.countries() to geoLocationUseCase.currentCountry() }
                .onSuccess { (countries, current) ->
                    attachedView().showLoading()
                    if (current != null) {
                        countries.removeAll { it.code.equals(current.code, ignoreCase = true) }
                        countries.add(0, current)
                    }
                    attachedView().showSuggestions(
                        context.getString(R.string.drawer_cor_all_countries), countries,
                        context.getString(R.string.drawer_cor_current_country), current
                    )
                    attachedView().hideLoading()
                }
                .onFailure {
                    attachedView().hideLoading()
                    attachedView().showMessage(context.getString(R.string.androidp_preload_geo_cor_header), it.message.orEmpty())
                }
        }
    }

    /** Logs the stored hello's country beside the mobile network's, to compare the two. */
    suspend fun logHelloBundleForComparison() {
        val hello = AppComponent.get(currencyLoader.context).helloModule().helloStore.get()
        Logger3.log("CountryOfResidence", "hello ${hello?.getCOR()} network ${MobileGeoLocation(currencyLoader.context).countryCode()}")
    }

    /**
     * After the hello with the chosen country: the configuration of the new market is loaded and
     * the screen goes back (RESULT_OK); when it can't be had, the previous country is stored again
     * and the screen completes with code 2, which its caller shows as an error.
     */
    suspend fun loadConfig(selectedCountry: ResidenceCountry?, pendingCountry: ResidenceCountry?) {
        val context = currencyLoader.context
        val component = AppComponent.get(context)
        val result = ConfigRepository(
            RetrofitBffClientWrapper(component.retrofitBffClient()), countrySource, component.database(), currencyLoader
        ).load(ConfigLoadMode.RemoteThenLocal)
        if (result.isSuccess) {
            attachedView().navigateBack()
        } else {
            pendingCountry?.let { countrySource.cor = it.code }
            attachedView().onComplete()
        }
    }
}
