/*
 * The operations a presenter uses to drive the country-of-residence dialog: opening the country
 * list, saving and showing a pick, loading, errors and closing.
 */
package unnamed

import com.syralor.handset.model.response.gson.ResidenceCountry

/** The country-of-residence dialog as its presenter drives it. */
interface CountryOfResidenceView {
    fun openCountrySelection()
    fun saveCountry(selectedCountry: ResidenceCountry)
    fun finishWithResult()
    fun trackChooseRegionClick(label: String, actionName: String)
    fun setCountryName(selectedCountryName: String)
    fun applyGreyStyle()
    fun showError()
    fun showLoading()
    fun dismiss()
}
