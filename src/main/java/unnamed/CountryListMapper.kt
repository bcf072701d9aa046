package unnamed

import com.syralor.handset.model.response.Country
import com.syralor.network.requests.CountriesRS

/**
 * The countries of an AppResidenceCountryListRS answer, those with a blank name left out; a
 * refused or failed request gives an empty list, which its readers take as a failure.
 */
object CountryListMapper {
    fun invoke(response: SealedHolder<CountriesRS.CountryList>): List<Country> =
        if (response is SuccessResponse) CountryListUtils.removeEmptyCountries(response.data.Countries) else emptyList()
}
