/*
 * Forwards the country from Selected events to CountryPickerCallbacks.onCountrySelected; other
 * CountryEvent kinds are ignored.
 */
package unnamed

class CountrySelectionHandler(private val owner: CountryPicker) : (CountryEvent) -> Unit {
    override fun invoke(it: CountryEvent) {
        if (it is CountryEvent.Selected) {
            CountryPickerCallbacks.onCountrySelected(it.country)
        }
    }
}
