package unnamed

import com.syralor.handset.model.response.gson.ResidenceCountry

/** Told which country was tapped in the country list, and which one was selected before. */
interface CountryPickerListener {
    fun onCountryClicked(current: ResidenceCountry?, country: ResidenceCountry?)
}
