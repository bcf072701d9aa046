/*
 * Fills a PriceSummaryView from BookingSessionData, covering the cover price, unit cover price,
 * hub discount, location fees, pay-at-pickup amount and pay-local notice. bind first calls prepare
 * on the view, then shows or hides each section. Currency-dependent parts wait on
 * baseCurrencyObservable: each subscription observes on UiSchedulers.mainThread and hands the
 * presenter and session values to separate success and error handlers. updateCoverPrice picks
 * which cover price string to display. Every view call casts getView() to PriceSummaryView.
 */
package unnamed

import com.syralor.handset.model.other.BookingSessionData
import com.syralor.handset.model.response.Country
import com.syralor.handset.model.response.Currency
import com.syralor.handset.model.response.gson.ApiFeesTC
import com.syralor.handset.model.response.gson.CoverPolicy
import com.syralor.handset.model.utils.CurrencyFormatter
import com.syralor.handset.model.utils.FeeUtils
import io.reactivex.Single
import io.reactivex.internal.observers.ConsumerSingleObserver
import unnamed.StringUtils as StringEquality

public class PriceSummaryPresenter(
    val country: Country,
    val displayCurrency: Currency,
    val baseCurrencyObservable: Single<Currency>,
    val showPayAtPickup: Boolean,
    val paymentChecker: ValueFormatter
) : PricePresenter<PriceSummaryView>(1) {
    /**
     * Checks run in this order: a blank unit price hides the cover row; with VAT, the policy's
     * base price is preferred; without VAT, the unit price is shown as is.
     */
    fun updateCoverPrice(
        unitCoverPriceFormatted: String,
        sessionData: BookingSessionData,
        withVat: Boolean
    ) {
        if (StringEquality.isBlank(unitCoverPriceFormatted)) {
            (getView() as PriceSummaryView).hideCoverPrice()
        } else if (withVat) {
            // A null booking or coverPolicy leaves the base price null, which takes the fallback
            // branch below.
            val coverPolicy: CoverPolicy? = sessionData.booking?.coverPolicy
            val coverBasePriceFormatted: String? = coverPolicy?.coverBasePriceFormatted

            // When the base price is null or blank, the unit price fills the cover row and the
            // unit row is hidden before showUnitCoverPrice is called after the if.
            if (coverBasePriceFormatted == null || StringEquality.isBlank(coverBasePriceFormatted)) {
                (getView() as PriceSummaryView).showCoverPrice(unitCoverPriceFormatted)
                (getView() as PriceSummaryView).hideUnitCoverPrice()
            } else {
                (getView() as PriceSummaryView).showCoverPrice(coverBasePriceFormatted)
            }

            (getView() as PriceSummaryView).showUnitCoverPrice(ValueFormatter.formatUnitCoverPrice(sessionData, displayCurrency))
        } else {
            (getView() as PriceSummaryView).showCoverPrice(unitCoverPriceFormatted)
        }
    }


    override fun bind(bookingSessionData: BookingSessionData) {
        val isPayLocal: Boolean =
            bookingSessionData.booking.getmVehicle().getmPackage().getmIsPayLocal()
        (getView() as PriceSummaryView).prepare()
        // The currency-based cover flow runs only for a fresh payment. Re-entering payment, paying
        // a balance or amending a booking each hide the cover price instead.
        if (!bookingSessionData.isReEnterPayment && !bookingSessionData.isPayBalance && !bookingSessionData.isAmendBooking) {
            if (bookingSessionData.isAddCoverPolicyPostBooking) (getView() as PriceSummaryView).showPostBookingCover()

            baseCurrencyObservable.observeOn(UiSchedulers.mainThread()).subscribe(
                ConsumerSingleObserver(
                    FunctionConsumer(
                        3, PriceCurrencyHandler(
                            this, bookingSessionData, isPayLocal
                        )
                    ), FunctionConsumer(
                        3, PriceCurrencyErrorHandler(
                            this, bookingSessionData, isPayLocal
                        )
                    )
                )
            )
        } else {
            (getView() as PriceSummaryView).hideCoverPrice()
        }
        // Runs whatever the branch above did. A null or blank unit price hides its row; otherwise
        // a second subscription passes it to CoverCurrencyHandler, and errors go to
        // ErrorDismissAction.
        val unitCoverPriceFormatted = ValueFormatter.formatUnitCoverPrice(bookingSessionData, displayCurrency)
        if (unitCoverPriceFormatted == null || StringEquality.isBlank(unitCoverPriceFormatted)) {
            (getView() as PriceSummaryView).hideUnitCoverPrice()
        } else {
            baseCurrencyObservable.observeOn(UiSchedulers.mainThread()).subscribe(
                ConsumerSingleObserver(
                    FunctionConsumer(
                        4, CoverCurrencyHandler(
                            this, isPayLocal, unitCoverPriceFormatted
                        )
                    ), FunctionConsumer(
                        4, ErrorDismissAction(this)
                    )
                )
            )
        }
        // The discount shows only when it exists with an amount above zero; a zero or negative
        // amount hides it.
        if (bookingSessionData.booking.hubDiscount != null && bookingSessionData.booking.hubDiscount.getAmount() > 0) {
            (getView() as PriceSummaryView).showHubDiscount(bookingSessionData.booking.hubDiscount.getAmount())
        } else {
            (getView() as PriceSummaryView).hideHubDiscount()
        }
        val fees: ApiFeesTC = bookingSessionData.booking.getmVehicle().getmPackage().feesTC
        val extraList = bookingSessionData.booking.getmExtras()
        val localCurrency: Currency = bookingSessionData.localCurrency
        val locationFeesText = ValueFormatter.formatFeesText(fees, extraList, localCurrency)
        // Adds the package fee total (counted only when FeeUtils.areFeesValid, else 0.0) to the
        // extras payable at pickup in display currency, e.g. 12.5 + 7.5 = 20.0.
        val payableAtPickup =
            (if (FeeUtils.areFeesValid(fees)) fees.feeTotalDisplayPrice else 0.0) + ExtraFeesCalculator.calculatePayableAtPickUpFeesInDisplayCurrency(
                extraList
            )
        // Stays an empty string unless the sum is positive. All fee rows are hidden when this is
        // blank and either the country code is not GB (case-insensitive) or the fee text is blank.
        // For example, FR with fee text but nothing due at pickup hides everything, while GB with
        // fee text shows it.
        val extrasPayableAtPickup =
            if (payableAtPickup > 0.0) CurrencyFormatter.formatPrice(
                payableAtPickup, displayCurrency
            ) else ""
        // In GB the location fees alone keep the fee rows visible
        if ((!"GB".equals(
                country.getmCode(), ignoreCase = true
            ) || StringEquality.isBlank(locationFeesText)) && StringEquality.isBlank(
                extrasPayableAtPickup
            )
        ) {
            (getView() as PriceSummaryView).hideLocationFees()
            (getView() as PriceSummaryView).hidePayAtPickupAmount()
            (getView() as PriceSummaryView).hideLocationFees()
            (getView() as PriceSummaryView).hideFeesSection()
        } else if (!StringEquality.isBlank(locationFeesText)) {
            (getView() as PriceSummaryView).showLocationFees(locationFeesText)
            // Reached only with non-blank fee text. The pickup amount is added only when local and
            // display currency codes differ.
            if (localCurrency.getmCode() != displayCurrency.getmCode() && !StringEquality.isBlank(extrasPayableAtPickup)) {
                (getView() as PriceSummaryView).showPayAtPickupAmount(extrasPayableAtPickup)
            }
        }
        // Depends only on the constructor flag, not on the session's isPayLocal.
        if (showPayAtPickup) (getView() as PriceSummaryView).showPayLocalNotice()
    }
}
