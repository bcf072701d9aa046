/*
 * Picks the supplier text for a vehicle. It is the package's supplier name, unless the package is
 * flagged best price or recommended, in which case a generic rental-company string is used.
 */
package unnamed

import com.syralor.datepickernew.R
import com.syralor.handset.model.response.Currency
import com.syralor.handset.model.response.Vehicle

class VehicleSupplierLabel(
    private val vehicle: Vehicle,
    private val displayCurrency: Currency,
    priceHelper: ActivityContextHolder,
    private val baseCurrency: Currency
) : BasePresenter(1) {

    private val priceHelper: ContextSource = priceHelper

    fun getSupplierDisplayName(): String {
        val `package` = vehicle.getmPackage()
        return if (!`package`.isBestPrice() && !`package`.isRcRecommends()) {
            `package`.getmSupplier().getSupplierName()
        } else {
            // The cast holds because the constructor only accepts an ActivityContextHolder. The
            // context is set on CoverResources just before the string is read.
            CoverResources.setContext((priceHelper as ActivityContextHolder).context)
            CoverResources.getString(R.string.androidp_preload_pricing_text_rental_company)
        }
    }
}
