package unnamed

import android.content.Intent
import android.text.SpannableString
import com.syralor.handset.amend.summary.ui.model.SummaryType
import com.syralor.handset.model.response.BookingStore
import com.syralor.handset.model.response.Trip
import com.syralor.handset.model.response.gson.AmendedSearch
import com.syralor.handset.model.response.gson.AppAmend

/**
 * The amend summary screen (variant B) as AmendBookingPresenter drives it: the summary rows, the
 * two price panels (SummaryType.DONT for the booked prices, DO for the amended ones), the
 * insurance postcode capture, the reset dialog and the confirm outcome.
 */
interface AmendSummaryView {
    fun setTermsText(string: SpannableString?)
    fun setFooterText(string: SpannableString?)
    fun launchIntent(intent: Intent)
    fun showLoading()
    fun hideLoading()
    fun showPriceSummary()
    fun hidePriceSummary()
    fun setTodayLabel(label: String)
    fun setPayableTodayLabel(label: String)
    fun setFirstLabel(label: String)
    fun setPayableAtPickupLabel(label: String)
    fun showPayableAtPickupLabel()
    fun hidePayableAtPickupLabel()
    fun showInsurance()
    fun scrollToInsurance()
    fun isInsuranceSelected(): Boolean
    fun getPostcode(): String
    fun setTotalLabel(vr: SummaryType, totalLabel: String)
    fun setBreakdownTotal(vr: SummaryType, s: String?)
    fun setTodayPrice(vr: SummaryType, todayPriceDisplay: String)
    fun setPickupPrice(vr: SummaryType, pickupPriceDisplay: String)
    fun hideBreakdownExtras(vr: SummaryType)
    fun showBreakdownExtras(vr: SummaryType)
    fun hideBreakdownNote(vr: SummaryType)
    fun refreshBreakdown(vr: SummaryType)
    fun showDialog(title: String, text: String, cancel: String)
    fun showError(i: Int)
    fun handleBookingReference(trip: Trip?, amend: AppAmend?)
    fun trackScreen()
    fun proceedToPayment(trip: Trip, amendments: AppAmend)
    fun showConfirmation(appAmend: AppAmend)
    fun saveBasketSearch(search: AmendedSearch)
    fun saveBookingStore(store: BookingStore?)
}
