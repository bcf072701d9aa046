package unnamed

import com.syralor.handset.model.response.Country

/** Told when the country picker's list is touched and when a country is picked. */
interface CountryPickerCallback {

    fun onSelectCountryClicked()

    fun onCountrySelected(country: Country)
}
