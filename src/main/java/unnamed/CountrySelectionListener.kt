/*
 * Single-method callback that receives a Country; implementers decide how to react to that
 * selection.
 */
package unnamed

import com.syralor.handset.model.response.Country

interface CountrySelectionListener {
    fun onCountrySelected(country: Country)
}
