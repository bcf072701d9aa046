package unnamed

import com.google.gson.Gson
import com.syralor.handset.model.response.Country
import io.reactivex.Single

/**
 * What the who's-driving check needs before it shows: the countries of birth, asked for once
 * (AppResidenceCountryListRQ) and kept in the countries cache under COR_COUNTRIES, where the
 * country picker reads them.
 */
class WatchdogRepository(private val countries: CountryRepository, private val cache: CountriesCache) {

    fun loadDetails(): Single<List<Country>> = countries.getSource().doOnSuccess { list ->
        cache.put(CountriesCacheType.COR_COUNTRIES, Gson().toJson(list))
    }
}
