/*
 * View contract for a residence country screen: loading and progress indicators, suggestion lists,
 * selecting and showing countries, change prompts, messages, clearing fields, navigation and
 * completion.
 */
package unnamed

import com.syralor.handset.model.response.gson.ResidenceCountry

interface ResidenceCountryView : Marker2 {

    fun showLoading()

    fun hideLoading()

    /**
     * Shows suggestions for the query together with the current country name and the session
     * country, which may be null.
     */
    fun showSuggestions(
        query: String,
        pSuggestions: ArrayList<ResidenceCountry>,
        pCurrentCountryName: String,
        pSessionCountry: ResidenceCountry?
    )

    fun selectResidenceCountry(residenceCountry: ResidenceCountry?)

    fun clearFields()

    fun navigateBack()

    fun showProgressBar()

    /**
     * Both the new and the current country may be null.
     */
    fun showCountryChange(country: ResidenceCountry?, current: ResidenceCountry?)

    fun showCountry(country: ResidenceCountry)

    fun showMessage(
        pTitle: String,
        pMessage: String
    )

    fun onComplete()
}
