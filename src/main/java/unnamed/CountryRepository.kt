package unnamed

import com.google.gson.GsonBuilder
import com.syralor.handset.model.response.Country
import com.syralor.network.requests.CountriesRS
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The countries of residence (AppResidenceCountryListRQ) that the billing address form offers. A
 * non-empty list is kept and handed out again without a request; a failed request fails the source.
 */
class CountryRepository : DataSourceProvider {

    val countryCache = ArrayList<Country>()

    override fun getSource(): SourceResult {
        if (countryCache.isNotEmpty()) return Single.just(ArrayList(countryCache))
        val request = serviceRequest("AppResidenceCountryListRQ", null, null, null) {}
        return CrmRequestDelegate.doServiceRequest(request, null, GsonBuilder().create(), CountriesRS.CountryList::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { answer ->
                val countries = (answer as? SuccessResponse<CountriesRS.CountryList>)?.data?.Countries
                    ?: throw IllegalStateException("country list not loaded: $answer")
                countryCache.clear()
                countryCache.addAll(countries)
                countries as List<Country>
            }
    }
}
