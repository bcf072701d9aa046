/*
 * Supplies a ViewPager with one page per AmendSummaryBreakdownType, so page count and order follow
 * that enum's declaration order. For each page, instantiateItem builds an
 * AmendSummaryBreakdownView, inflates the breakdown layout into it, attaches a BasePresenter to
 * it, and picks the original or new basket prices by page type. Those prices then drive every
 * label, status and list on the page through PaymentView calls on the presenter's view. The view
 * itself is the page key: instantiateItem adds and returns it, and destroyItem removes it.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.syralor.datepickernew.R
import androidx.viewpager.widget.PagerAdapter
import com.syralor.handset.amend.summaryBreakdown.ui.model.AmendSummaryBreakdownModel
import com.syralor.handset.amend.summaryBreakdown.ui.model.AmendSummaryBreakdownType as ExtraInfoType
import com.syralor.handset.amend.summaryBreakdown.ui.view.AmendSummaryBreakdownView
import com.syralor.handset.trips.priceBreakdownSummary.model.PriceBreakdownSummaryOSDependants
import com.syralor.handset.model.response.gson.AmendedPrices

class AmendSummaryPagerAdapter(val context: Context, val breakdownModel: AmendSummaryBreakdownModel) : PagerAdapter() {

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    override fun getCount(): Int {
        return ExtraInfoType.values().size
    }

    override

    /**
     * Position is used directly as the enum ordinal, so each title matches the page that
     * instantiateItem builds for the same position.
     */
    fun getPageTitle(position: Int): CharSequence {
        val titleRes = ExtraInfoType.values()[position].titleRes

        return context.getString(titleRes)
    }

    override

    fun instantiateItem(container: ViewGroup, position: Int): Any {
        with(AmendSummaryBreakdownView(context)) {
            val labelsResId: ExtraInfoType = ExtraInfoType.values()[position]
            val breakdownMode = breakdownModel
            // Inflates the breakdown layout into this view
            View.inflate(context, R.layout.view_amend_summary_breakdown, this)
            val tripCancellationFormatter =
                TripCancellationFormatter(context)
            val extraCurrencyFormatter = PriceBreakdownSummaryOSDependants(
                context
            )
            val presenter = BasePresenter<PaymentView>(1)

            presenter.attachView(this)

            val basket = breakdownMode.appAmend?.amendOptions?.basketPrices
            // The enum when is exhaustive, so each page type maps to one price set. A missing
            // appAmend, amendOptions or basket gives null, and the page keeps only the inflated
            // layout with nothing filled in.
            val amendedPrices: AmendedPrices? = run {
                val prices = when (labelsResId) {
                    ExtraInfoType.CURRENT_PRICE_BREAKDOWN -> basket?.originalPrices
                    ExtraInfoType.NEW_PRICE_BREAKDOWN -> basket?.newPrices
                }
                prices
            }

            amendedPrices?.let {

                // The total label depends on the page: the current breakdown reads as already
                // paid, and the new one as payable online.
                when (labelsResId) {
                    ExtraInfoType.CURRENT_PRICE_BREAKDOWN -> (presenter.view as PaymentView).setTotalLabel(context.applicationContext.getString(R.string.androidp_preload_already_paid))
                    ExtraInfoType.NEW_PRICE_BREAKDOWN -> (presenter.view as PaymentView).setTotalLabel(context.applicationContext.getString(R.string.androidp_preload_total_payable_online))
                }
                (presenter.view as PaymentView).setPickupLabel(tripCancellationFormatter.getTotalPayableText())
                (presenter.view as PaymentView).setTotalPriceValue(it.formattedDriveAwayPrice)

                if (it.driveAwayPriceApprox) {
                    (presenter.view as PaymentView).showLoading()
                } else {
                    (presenter.view as PaymentView).hideLoading()
                }

                // This is an exact comparison with zero. Only a payable-today amount of exactly
                // 0.0 gets the already-paid status; any other value gets the payable-online
                // status.
                if (it.payableTodayPriceInBookingCurrency == 0.0) {
                    (presenter.view as PaymentView).setPaymentStatusLabel(context.applicationContext.getString(R.string.androidp_preload_already_paid))
                } else {
                    (presenter.view as PaymentView).setPaymentStatusLabel(context.applicationContext.getString(R.string.androidp_preload_total_payable_online))
                }

                it.formattedPayableTodayPriceInBookingCurrency?.let {
                    (presenter.view as PaymentView).setPaymentStatusValue(it)
                }

                // The car hire charge comes from the basket rather than from the selected prices,
                // so it is chosen again by page type. A null formatted value leaves the field
                // unset.
                when (labelsResId) {
                    ExtraInfoType.CURRENT_PRICE_BREAKDOWN -> basket?.formattedOriginalCarHireCharge?.let { (presenter.view as PaymentView).setCarHireChargeValue(it) }
                    ExtraInfoType.NEW_PRICE_BREAKDOWN -> basket?.formattedNewCarHireCharge?.let { (presenter.view as PaymentView).setCarHireChargeValue(it) }
                }

                // A zero amount at pickup calls showError and skips every pickup detail below.
                // Otherwise the pickup value, the conversion note and the approximate figure are
                // set.
                if (it.payableAtPickupPriceInLocalCurrency == 0.0) {
                    (presenter.view as PaymentView).showError()
                } else {
                    it.formattedPayableAtPickupPriceInLocalCurrency?.let {
                        (presenter.view as PaymentView).setTotalPayableAtPickupValue(it)
                    }
                    // The booking language comes from the first trip translation. With no
                    // language, or no local currency format, the conversion note is not shown.
                    var bookingLanguage = breakdownMode.trip?.translations?.get(0)?.language
                    bookingLanguage?.let {
                        breakdownMode.appAmend?.amendOptions?.localExtrasCurrencyFormat?.let { localCurrencyFormat ->
                            val originalCurrencyCode = localCurrencyFormat.code
                            // The note is formatted in the booking language from the local extras
                            // currency code and the code of the currency that CurrencyLoader
                            // returns.
                            val whyConverterMsg = HandsetUtils.getFormattedStringInLocale(context, it, R.string.androidp_preload_pricebreakdown_why_converted, arrayOf(originalCurrencyCode, CurrencyLoader(context).getCurrency().code))
                            val extraLocalCurrency = extraCurrencyFormatter.getLocalSpecificsDesc(it, arrayOf(localCurrencyFormat.code), arrayOf(CurrencyLoader(context).getCurrency().code))
                            (presenter.view as PaymentView).setPickupDetails(whyConverterMsg, extraLocalCurrency)
                        }
                    }

                    // A nonzero display-currency amount adds a bracketed approximation, so about
                    // text A and amount P give "(A P)".
                    if (it.payableTodayPriceInBookingDisplayCurrency != 0.0) {
                        (presenter.view as PaymentView).showLoading()
                        it.formattedPayableTodayPriceInBookingDisplayCurrency?.let {
                            (presenter.view as PaymentView).setTotalPayableAtPickupValueApprox("(" + tripCancellationFormatter.getAboutText() + " " + it + ")")
                        }
                    }
                }
                breakdownMode.trip?.additionalAppInfo?.formattedPrices?.formattedCCCharge?.let {
                    (presenter.view as PaymentView).setCreditCardChargeValue(it)
                }

                val extrasStillAvailable = breakdownMode.appAmend?.amendOptions?.localExtraOptions?.extrasStillAvailable
                val currencyFormat = breakdownMode.appAmend?.amendOptions?.localExtrasCurrencyFormat

                // The extras list needs a currency format. With one, a non-empty list gets an
                // AmendExtrasAdapter for this page type, and a null or empty list shows the empty
                // state; without one, neither happens.
                currencyFormat?.let {
                    if (extrasStillAvailable?.isNotEmpty() == true) {
                        (presenter.view as PaymentView?)?.setRecyclerViewAdapter(AmendExtrasAdapter(labelsResId, extrasStillAvailable, it, context))
                    } else {
                        (presenter.view as PaymentView?)?.showEmptyState()
                    }
                }
            }

            // PagerAdapter requires the view to be added to the container here. The returned view
            // is the key later given to destroyItem and isViewFromObject.
            container.addView(this)
            return this
        }
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }
}
