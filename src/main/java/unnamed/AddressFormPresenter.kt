/*
 * Runs a billing-address form. buildBillingAddress checks the selected country and four view
 * fields, and marks each blank one with an inline error and an analytics event. It returns a
 * BillingAddress only when all five are filled. The country list is fetched once from
 * repository.getSource() and cached in countries, then shown through countryPicker using the
 * titles and search flag in selection. Picking a country stores its code and shows its name in the
 * view. populateAddress goes the other way and pushes an existing address into the view.
 */
package unnamed

import com.syralor.handset.model.response.Country
import com.syralor.handset.model.threeds.BillingAddress
import io.reactivex.internal.observers.ConsumerSingleObserver
import java.util.Locale

class AddressFormPresenter(
        val view: AddressFormContract,
        val repository: DataSourceProvider,
        val disposables: DisposableBag,
        val analytics: AnalyticsLogger,
        messages: AddressLabelProvider,
        countryPicker: CountryPicker,
        val selection: ViewStyle
) : CountryPickerCallback {

    val messages: AddressLabelProvider = messages

    val countryPicker: CountryPicker = countryPicker

    /**
     * Stays null until the first repository load succeeds; after that, loadCountries reuses it
     * instead of fetching again.
     */
    var countries: List<Country>? = null

    /**
     * Only onCountrySelected sets this; while it is blank, buildBillingAddress reports the country
     * field as invalid.
     */
    var selectedCountryCode = ""

    fun buildBillingAddress(): BillingAddress? {
        var isValid = true

        with(view) {
            // Errors from the previous attempt are cleared first, so only fields that fail this
            // time show one.
            setErrorForCountryInformation(null)
            setErrorForPostCodeInformation(null)
            setErrorForCityInformation(null)
            setErrorForStreetInformation(null)
            setErrorForHouseNumberInformation(null)

            if (selectedCountryCode.isBlank()) {
                setErrorForCountryInformation(messages.getCountryLabel())
                analytics.trackEvent("BillingAddress", "InvalidField", "CountryField", null)
                isValid = false
            }

            // No check returns early, so every blank field gets its own error and event in a
            // single pass.
            if (getPostCode().isBlank()) {
                isValid = false
                setErrorForPostCodeInformation(messages.getPostcodeLabel())
                analytics.trackEvent("BillingAddress", "InvalidField", "PostalCodeField", null)
            }

            if (getCity().isBlank()) {
                isValid = false
                setErrorForCityInformation(messages.getCityLabel())
                analytics.trackEvent("BillingAddress", "InvalidField", "CityField", null)
            }

            if (getStreetInformation().isBlank()) {
                isValid = false
                setErrorForStreetInformation(messages.getStreetLabel())
                analytics.trackEvent("BillingAddress", "InvalidField", "StreetField", null)
            }

            // The house number is checked last because its else branch builds the address; the
            // country code is uppercased with Locale.ROOT, so "de" becomes "DE" whatever the
            // device locale.
            if (getHouseNumberInformation().isBlank()) {
                isValid = false
                setErrorForHouseNumberInformation(messages.getHouseNumberLabel())
                analytics.trackEvent("BillingAddress", "InvalidField", "HouseNumberOrNameField", null)
            } else if (isValid) {
                // isValid is added as a precondition so the billing address does not get created when there are other fields invalid. ALL fields must be valid!
                return BillingAddress(
                        houseNumberOrName = getHouseNumberInformation(),
                        street = getStreetInformation(),
                        city = getCity(),
                        postalCode = getPostCode(),
                        country = selectedCountryCode.uppercase(Locale.ROOT)
                )
            }
        }

        // Reached whenever any of the five checks failed.
        return null
    }

    override fun onSelectCountryClicked() {
        countryPicker.close()
    }

    override fun onCountrySelected(country: Country) {
        countryPicker.close()
        selectedCountryCode = country.getmCode()
        view.setCountry(country.name)
    }

    /**
     * On the first call this fetches, caches the list and then calls itself, which takes the show
     * branch. The error consumer is empty, so a failed load shows nothing and leaves countries
     * null for a later retry.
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
            val observer = ConsumerSingleObserver<List<Country>>({ loadedCountries ->
                countries = loadedCountries
                loadCountries()
            }, { })
            source.subscribe(observer)
            // ConsumerSingleObserver is a Disposable, so adding it to the bag lets the bag cancel
            // a pending load.
            disposables.add(observer)
        }
    }

    fun populateAddress(address: BillingAddress) {
        with(view) {
            setHouseNumber(address.houseNumberOrName)
            setStreet(address.street)
            setCity(address.city)
            setPostCode(address.postalCode)
            setCountry(address.country)
        }
    }

}
