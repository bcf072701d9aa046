package unnamed

import com.syralor.handset.model.other.BookingSessionData

/**
 * The charge currency could not be had: the payable-today total shows in the display currency
 * alone.
 */
internal class PriceCurrencyErrorHandler(
    private val owner: PriceSummaryPresenter,
    private val sessionData: BookingSessionData,
    private val isPayLocal: Boolean,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        (owner.view as PriceSummaryView).showPayableToday(
            PriceMessageBuilder.build(sessionData, null, owner.displayCurrency), null)
    }
}
