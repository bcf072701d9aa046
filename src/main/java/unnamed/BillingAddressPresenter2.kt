package unnamed

import com.syralor.handset.model.response.Country
import com.syralor.handset.model.threeds.BillingAddress
import java.util.Locale

class BillingAddressPresenter2(
        val view: AddressFormContract2,
        val repository: DataSourceProvider,
        val disposables: le,
        val analytics: AnalyticsTracker2,
        messages: DefaultAddressLabelProvider,
        countryPicker: DefaultCountryPicker,
        val selection: SelectionState
) : CountryPickerCallback {

    val messages: AddressLabelProvider = messages

    val countryPicker: CountryPicker = countryPicker

    var countries: List<Country>? = null

    var selectedCountryCode = ""

    /**
     * Returns an address only when all five fields are non-blank, otherwise null. Each blank field
     * gets its error label and one analytics event. The country code is uppercased with
     * Locale.ROOT so the result does not depend on the device locale.
     */
    fun buildBillingAddress(): BillingAddress? {
        var isValid = true

        with(view) {
            // Errors from the previous attempt are cleared first, so fields that are now filled
            // stop showing them.
            this.errorForCountryInformation = null
            this.errorForPostCodeInformation = null
            this.errorForCityInformation = null
            this.errorForStreetInformation = null
            this.errorForHouseNumberInformation = null

            if (selectedCountryCode.isBlank()) {
                errorForCountryInformation = messages.getCountryLabel()
                analytics.trackEvent("BillingAddress", "InvalidField", "CountryField", null)
                isValid = false
            }

            if (postCode.isBlank()) {
                isValid = false
                errorForPostCodeInformation = messages.getPostcodeLabel()
                analytics.trackEvent("BillingAddress", "InvalidField", "PostalCodeField", null)
            }

            if (city.isBlank()) {
                isValid = false
                errorForCityInformation = messages.getCityLabel()
                analytics.trackEvent("BillingAddress", "InvalidField", "CityField", null)
            }

            if (streetInformation.isBlank()) {
                isValid = false
                errorForStreetInformation = messages.getStreetLabel()
                analytics.trackEvent("BillingAddress", "InvalidField", "StreetField", null)
            }

            // This check must stay last. Its else branch is the only place an address is returned,
            // so any check moved below it would be skipped.
            if (houseNumberInformation.isBlank()) {
                isValid = false
                errorForHouseNumberInformation = messages.getHouseNumberLabel()
                analytics.trackEvent("BillingAddress", "InvalidField", "HouseNumberOrNameField", null)
            } else if (isValid) {
                // isValid is added as a precondition so the billing address does not get created when there are other fields invalid. ALL fields must be valid!
                return BillingAddress(
                        houseNumberOrName = houseNumberInformation,
                        street = streetInformation,
                        city = city,
                        postalCode = postCode,
                        country = selectedCountryCode.uppercase(Locale.ROOT)
                )
            }
        }

        return null
    }

    override fun onSelectCountryClicked() {
        countryPicker.close()
    }

    override fun onCountrySelected(country: Country) {
        countryPicker.close()
        // The view shows the name, but the code is what validation and the built address use. A
        // blank code fails the country check.
        selectedCountryCode = country.getmCode()
        view.country = country.name
    }

    /**
     * The first call fetches the list, stores it, then calls itself to open the picker. If the
     * load fails, countries stays null and no picker is shown.
     */
    fun loadCountries() {
        countries?.let { loadedCountries ->
            countryPicker.show(this,
                    selection.titleRes,
                    selection.subtitleRes,
                    selection.hintRes,
                    loadedCountries,
                    selection.isSearchable)

        } ?: run {
            val source = repository.getSource()
            val observer = dv0<List<Country>>({ loadedCountries ->
                countries = loadedCountries
                loadCountries()
            }, { })
            source.c(observer)
            disposables.a(observer)
        }
    }

    fun populateAddress(address: BillingAddress) {
        with(view) {
            setHouseNumber(address.houseNumberOrName)
            setStreet(address.street)
            city = address.city
            postCode = address.postalCode
            country = address.country
        }
    }

}
