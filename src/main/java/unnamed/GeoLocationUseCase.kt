package unnamed

import com.syralor.handset.model.response.gson.ResidenceCountry

/**
 * Where the user is taken to live: the market stored in the settings, else the hello's country,
 * else the mobile network's; countrySource keeps the one the user chooses.
 */
class GeoLocationUseCase(
    private val repository: GeoRepository,
    private val mobileGeoLocation: MobileGeoLocation,
    settings: DataStoreConfigStore,
    private val context: ActivityContext
) {
    val countrySource: DataStoreConfigStore = settings

    /** The country of residence among those offered; null when none of them is known. */
    suspend fun currentCountry(): ResidenceCountry? {
        val hello = AppComponent.get(context.context).helloModule().helloStore.get()
        val code = countrySource.cor.ifEmpty { hello?.getCOR().orEmpty() }.ifEmpty { mobileGeoLocation.countryCode().orEmpty() }
        return repository.countries().firstOrNull { it.getmCode().equals(code, ignoreCase = true) }
            ?.let { ResidenceCountry(it.getmCode(), it.name) }
    }
}
