/*
 * Each setter fills a field, and each error setter marks one with a message. The four getters
 * return non-null strings, and clearErrors removes the marks. Country has a setter and an error
 * setter but no getter.
 */
package unnamed

/**
 * The billing address form's fields, as AddressFormPresenter reads, fills and marks them.
 */
interface AddressFormContract {

    fun setCity(text: String?)

    fun setCountry(text: String?)

    fun setErrorForCityInformation(errorMessage: String?)

    fun setErrorForCountryInformation(errorMessage: String?)

    fun setErrorForHouseNumberInformation(errorMessage: String?)

    fun setErrorForPostCodeInformation(errorMessage: String?)

    fun setErrorForStreetInformation(errorMessage: String?)

    fun setHouseNumber(text: String?)

    fun setPostCode(text: String?)

    fun setStreet(text: String?)

    fun getHouseNumberInformation(): String

    fun getPostCode(): String

    fun getStreetInformation(): String

    fun getCity(): String

    fun clearErrors()
}
