package unnamed

import com.syralor.handset.model.other.BookingSessionData
import com.syralor.handset.model.response.Currency

/**
 * Receives the booking's charge (base) currency for PriceSummaryPresenter: the payable-today total
 * in the display currency, and in the charge currency when that one differs; a car paid at the
 * desk takes nothing today (as the booking summary's pay-now line of it reads zero).
 */
internal class PriceCurrencyHandler(
    private val owner: PriceSummaryPresenter,
    private val sessionData: BookingSessionData,
    private val isPayLocal: Boolean,
) : (Currency) -> Unit {
    override fun invoke(baseCurrency: Currency) {
        val display = PriceMessageBuilder.build(sessionData, if (isPayLocal) "0.00" else null, owner.displayCurrency)
        val base = if (isPayLocal || CurrencyHelper.areSameCode(baseCurrency, owner.displayCurrency)) null
        else PriceMessageBuilder.build(sessionData, null, baseCurrency)
        (owner.view as PriceSummaryView).showPayableToday(display, base)
    }
}
