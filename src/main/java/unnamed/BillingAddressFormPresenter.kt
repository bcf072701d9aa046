/*
 * The view is set by attachView and read through null-safe calls on each use, so with no view
 * attached nothing is shown and billingAddress is null. Clicking the country field loads the list
 * from the repository once and caches it as network Country objects. selectCountry stores the
 * picked code, and billingAddress checks the five fields against that code before it builds an
 * address.
 */
package unnamed

import com.syralor.handset.model.threeds.BillingAddress
import com.syralor.network.response.Country
import io.reactivex.internal.observers.ConsumerSingleObserver
import java.util.Locale

/**
 * The older billing address form's presenter (the forms of bookingProcess/billing_address/view
 * name it BillingAddressPresenter): the country list from the repository, the picked country, and
 * the address once every field is filled.
 */
class BillingAddressFormPresenter(
        val countryRepository: CountryRepository,
        val disposables: DisposableBag,
        val analytics: AnalyticsLogger,
        navigator: BillingAddressNavigator
) {

    /**
     * Built once, at construction, from the navigator's context; it gives each error label that
     * billingAddress shows.
     */
    private val labels = AddressLabelProvider(navigator.context)

    var view: BillingAddressViewContract? = null

    var countries: ArrayList<Country>? = null

    /**
     * Stays empty until a country is picked, and billingAddress treats a blank code as a country
     * field left unfilled.
     */
    var selectedCountryCode = ""

    fun attachView(view: BillingAddressViewContract) {
        this.view = view
    }

    /** Shows the country list, loaded once; a failed load shows the generic error. */
    fun onCountryFieldClicked() {
        // A cached list is shown at once. Otherwise the load's success converts and stores the
        // list and then calls this method again, which then takes the cached branch.
        countries?.let { view?.showCountriesList(it) } ?: run {
            val observer = ConsumerSingleObserver<List<com.syralor.handset.model.response.Country>>({ loaded ->
                countries = loaded.mapTo(ArrayList()) { Country().apply { code = it.getmCode(); name = it.getmName() } }
                onCountryFieldClicked()
            }, { view?.showGenericError() })
            countryRepository.getSource().subscribe(observer)
            // Adding the observer to the bag lets the pending load be disposed together with the
            // presenter's other subscriptions.
            disposables.add(observer)
        }
    }

    fun selectCountry(country: Country) {
        // A null code becomes empty, so a country without a code still counts as not picked.
        selectedCountryCode = country.getmCode() ?: ""
        view?.setCountry(country.name)
    }

    /** The address when all five fields are filled, else null, each empty field marked with its label. */
    val billingAddress: BillingAddress?
        get() {
            val form = view ?: return null
            // Every check runs and none stops at the first failure, so all empty fields get marked
            // and logged; e.g. an empty city and an empty street give two marks, two events and a
            // null result.
            var isValid = true
            if (selectedCountryCode.isBlank() || form.getCountry().isBlank()) {
                isValid = invalid("CountryField") { form.setErrorForCountryInformation(labels.getCountryLabel()) }
            }
            if (form.getPostCode().isBlank()) {
                isValid = invalid("PostalCodeField") { form.setErrorForPostCodeInformation(labels.getPostcodeLabel()) }
            }
            if (form.getCity().isBlank()) {
                isValid = invalid("CityField") { form.setErrorForCityInformation(labels.getCityLabel()) }
            }
            if (form.getStreetInformation().isBlank()) {
                isValid = invalid("StreetField") { form.setErrorForStreetInformation(labels.getStreetLabel()) }
            }
            if (form.getHouseNumberInformation().isBlank()) {
                isValid = invalid("HouseNumberOrNameField") { form.setErrorForHouseNumberInformation(labels.getHouseNumberLabel()) }
            }
            // The code is upper-cased with the root locale, so "gb" becomes "GB" whatever the
            // device language.
            return if (!isValid) null else BillingAddress(
                    houseNumberOrName = form.getHouseNumberInformation(),
                    street = form.getStreetInformation(),
                    city = form.getCity(),
                    postalCode = form.getPostCode(),
                    country = selectedCountryCode.uppercase(Locale.ROOT))
        }

    /**
     * Marks the field, logs an InvalidField event named by field, and returns false, so each check
     * sets isValid in a single assignment.
     */
    private fun invalid(field: String, mark: () -> Unit): Boolean {
        mark()
        analytics.trackEvent("BillingAddress", "InvalidField", field, null)
        return false
    }
}
