/*
 * Each address part has a getter that returns the typed text and an error setter that takes a
 * message. setCountry accepts null, showGenericError takes no message, and showCountriesList hands
 * over the choices.
 */
package unnamed

import com.syralor.network.response.Country

/** The older billing address form's fields, as BillingAddressFormPresenter reads, fills and marks them. */
interface BillingAddressViewContract {

    fun showGenericError()

    fun getCountry(): String

    fun getHouseNumberInformation(): String

    fun getStreetInformation(): String

    fun getCity(): String

    fun getPostCode(): String

    fun setCountry(countryInformation: String?)

    fun setErrorForCityInformation(errorMessage: String)

    fun setErrorForCountryInformation(errorMessage: String)

    fun setErrorForHouseNumberInformation(errorMessage: String)

    fun setErrorForPostCodeInformation(errorMessage: String)

    fun setErrorForStreetInformation(errorMessage: String)

    fun showCountriesList(countriesList: ArrayList<Country>)
}
