/*
 * Contract for an address form whose fields each have an error setter: street and house number are
 * set through methods and read back, while post code and city are read-write.
 */
package unnamed

interface AddressFormContract2 {

    fun setStreet(street: String)

    fun setHouseNumber(houseNumber: String)

    val streetInformation: String
    val houseNumberInformation: String
    var postCode: String
    var city: String

    fun setCountry(uiCountry: String)

    fun setErrorForStreetInformation(errorMessage: String)

    fun setErrorForHouseNumberInformation(errorMessage: String)

    fun setErrorForPostCodeInformation(errorMessage: String)

    fun setErrorForCityInformation(errorMessage: String)

    fun setErrorForCountryInformation(errorMessage: String)

    fun clearErrors()
}
