package unnamed

import com.syralor.network.response.Country

/** Told of the country picked in the country list that the older billing address screen opened. */
interface CountryListSelector {

    fun onCountrySelected(country: Country)
}
