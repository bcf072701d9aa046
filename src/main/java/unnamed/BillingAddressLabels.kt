package unnamed

/** The error labels of the billing address form's five fields. */
interface BillingAddressLabels {

    fun getHouseNumberLabel(): String

    fun getStreetLabel(): String

    fun getCityLabel(): String

    fun getPostcodeLabel(): String

    fun getCountryLabel(): String
}
