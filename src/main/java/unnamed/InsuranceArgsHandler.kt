package unnamed

import android.content.Context
import android.os.Bundle

import com.syralor.handset.insurance.InsuranceDetailsFragment
import com.syralor.handset.model.response.Currency
import com.syralor.handset.model.response.Extra
import com.syralor.handset.model.response.gson.ApiExtra

class InsuranceArgsHandler(private val host: InsuranceDetailsFragment) :
    Function2<Context, Bundle, Unit> {
    override fun invoke(context: Context, bundle: Bundle) {
        // Throws if the extra is missing or is not an ApiExtra, because the cast is not nullable.
        val extra = bundle.getSerializable("arg.pos_booking_extra") as ApiExtra
        // The empty-string default applies when a key is absent.
        val pricePerDayValue = bundle.getString("arg.price_per_day", "")
        val priceTotalValue = bundle.getString("arg.price_total", "")
        val formattedValue = bundle.getString("arg.price_per_day_display", "")
        // The keys mix the "arg." and "args." prefixes, so callers must use the exact spelling.
        val formattedPriceTotal =
            bundle.getString("args.total_price_per_rental_display", "")
        val supplierName = bundle.getString("arg.supplier_name", "")
        val isProtectionAlreadyAdded =
            bundle.getBoolean("args.protection_added", false)

        // The trip's extra in the booking model; its display price is the trip's rental total.
        val mapExtra = TripBookingMapper.mapExtra(extra) ?: Extra()
        if (!formattedPriceTotal.isNullOrBlank()) {
            mapExtra.setFormattedDisplayPrice(formattedPriceTotal)
        }

        val shouldShowCountryWarning = host.shouldShowCountryWarning()

        // After booking the screen is not opened from the car's protection cell, there is no
        // best-price package and no quote to save.
        host.presenter =
            InsurancePresenter(
                ExtraResourceProvider(context, mapExtra, isProtectionAlreadyAdded),
                Currency(),
                mapExtra,
                false,
                false,
                supplierName!!,
                false,
                isProtectionAlreadyAdded,
                shouldShowCountryWarning,
                true,
            )
    }
}
