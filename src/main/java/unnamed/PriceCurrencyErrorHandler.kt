package unnamed

import com.syralor.handset.model.other.BookingSessionData

/**
 * The charge currency could not be had: the payable-today total shows in the display currency
 * alone (nothing for a car paid at the desk).
 */
internal class PriceCurrencyErrorHandler(
    private val owner: PriceSummaryPresenter,
    private val sessionData: BookingSessionData,
    private val isPayLocal: Boolean,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        (owner.view as PriceSummaryView).showPayableToday(
            PriceMessageBuilder.build(sessionData, if (isPayLocal) "0.00" else null, owner.displayCurrency), null)
    }
}
