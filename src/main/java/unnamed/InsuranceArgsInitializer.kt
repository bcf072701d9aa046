/*
 * Reads the insurance screen's arguments from a Bundle and builds the InsurancePresenter for the
 * given InsuranceDetailsFragment. A missing Extra or Currency becomes a default-constructed
 * object, a missing flag becomes false and a missing supplier name becomes an empty string. The
 * attached value from ExtraFeesCalculator goes to both ExtraResourceProvider and the presenter, so
 * the two always agree.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import com.syralor.handset.insurance.InsuranceDetailsFragment
import com.syralor.handset.model.response.Currency
import com.syralor.handset.model.response.Extra

class InsuranceArgsInitializer(private val insuranceFragment: InsuranceDetailsFragment) : Function2<Context, Bundle, Unit> {
    override fun invoke(context: Context, arguments: Bundle) {
        val extra: Extra = arguments.getParcelable<Extra>("arg.extra") ?: Extra()
        val currency: Currency = arguments.getParcelable<Currency>("arg.currency") ?: Currency()
        // Each key must match the one the caller put into the Bundle, because a misspelt key
        // silently yields the default.
        val fromProtectionCell: Boolean = arguments.getBoolean("arg.from_protection_cell", false)
        val isVehicleBestPriceOrRcRecommends: Boolean =
            arguments.getBoolean("arg.is_vehicle_best_price_or_rc_recommends", false)
        val supplierName: String = arguments.getString("arg.supplier_name") ?: ""
        val saveQuote: Boolean = arguments.getBoolean("arg.save_quote", false)
        // The attached value is computed once and shared, rather than recomputed by each consumer.
        val attached: Boolean = ExtraFeesCalculator.isAttached(extra)
        val ps: ExtraResourceProvider = ExtraResourceProvider(context, extra, attached)

        // The warning decision is read from the fragment once, so the presenter gets a fixed
        // Boolean instead of a live query.
        val shouldShowWarning = insuranceFragment.shouldShowCountryWarning()
        // This assignment replaces any presenter the fragment already held.
        insuranceFragment.presenter = InsurancePresenter(
            ps,
            currency,
            extra,
            fromProtectionCell,
            isVehicleBestPriceOrRcRecommends,
            supplierName,
            saveQuote,
            attached,
            shouldShowWarning
        )
    }
}
