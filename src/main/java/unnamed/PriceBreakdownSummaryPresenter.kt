package unnamed

import com.syralor.handset.model.response.Currency
import com.syralor.handset.model.response.Trip
import com.syralor.handset.trips.priceBreakdownSummary.model.PriceBreakdownCombinedExtras
import com.syralor.handset.trips.priceBreakdownSummary.model.PriceBreakdownSummaryData

/**
 * The price breakdown summary of one trip: its labels, its price rows and the currency note, for
 * the view attached. PriceBreakdownSummaryActivity fills the view through this presenter's scope.
 */
class PriceBreakdownSummaryPresenter(
        val labels: PriceBreakdownSummaryData.Resources,
        val extraRows: PriceBreakdownSummaryData.OSDependants,
        val trip: Trip
) {
    var view: BookingSummaryView? = null

    /** Whether approximate values (in the booking currency) are shown beside the display prices. */
    var showApprox = false

    val bookingPrices: Trip.FormattedPrices
        get() = trip.additionalAppInfo.formattedPrices

    fun attach(view: BookingSummaryView) {
        this.view = view
    }

    fun PriceBreakdownSummaryData.Resources.approximately() = getApprox()
    fun PriceBreakdownSummaryData.Resources.depositDueLabel() = getDepositDue()
    fun PriceBreakdownSummaryData.Resources.depositPaidLabel() = getDepositPaid()
    fun PriceBreakdownSummaryData.Resources.fullyPaidLabel() = getAmountPaid()
    fun PriceBreakdownSummaryData.Resources.balanceLabel() = getBalanceDue()
    fun PriceBreakdownSummaryData.Resources.totalPriceLabel() = getAmountDue()
    fun PriceBreakdownSummaryData.Resources.fullProtectionLabel() = getProtection()
    fun PriceBreakdownSummaryData.Resources.compulsoryCoverLabel() = getExtraCover()

    /** The format of a currency code, for CurrencyFormatter. */
    fun PriceBreakdownSummaryData.OSDependants.currencyFormat(code: String): Currency {
        val c = getCurrencyFromCode(code)
        return Currency(c.code, c.prefix, c.suffix, c.numberDecimals, c.decimalPoint, c.thousandsSeparator)
    }

    fun PriceBreakdownSummaryData.OSDependants.extrasAdapter(rows: List<PriceBreakdownCombinedExtras>) =
            getExtrasAdapter(ArrayList(rows))!!

    fun PriceBreakdownSummaryData.OSDependants.payNowExtrasAdapter(extras: List<com.syralor.handset.model.response.gson.ApiExtra>) =
            ExtrasAdapter(ArrayList(extras))

    /** The amount paid, with its approximate value when there is one. */
    fun BookingSummaryView.showPaidAmount(value: String?, approx: String?) {
        setPaymentStatusValue(value ?: "")
        setPaymentStatusLabel(labels.getAmountPaid())
        approx?.let { setPaymentStatusApproxLabel(it) } ?: hideAlreadyPaidApproxValue()
    }

    /**
     * The extras and fees are listed in the pick-up section, which shows or goes by what is due at
     * pick-up (the summary's first lines: full protection alone, paid online, leaves it gone).
     */
    fun BookingSummaryView.showExtras() {
    }

    fun showPayableAtPickUp(value: String, approx: String?) {
        view?.setTotalPayableAtPickupValue(value)
        approx?.let { view?.setTotalPayableAtPickupValueApprox(it) } ?: view?.hideTotalPickupApproxValue()
    }

    /** Explains, in the trip's language, a conversion from one currency to another; none when they are the same. */
    fun currencyTranslatorFunctionProvoder(language: String): (String, String) -> Unit = { from, to ->
        if (from == to) {
            view?.hidePayableTodayAlert()
        } else {
            view?.setPayableTodayAlertText(extraRows.getLocalSpecificsTitle(language, arrayOf(to)),
                    extraRows.getLocalSpecificsDesc(language, arrayOf(from), arrayOf(to)))
            view?.showPayableTodayAlert()
        }
    }
}
