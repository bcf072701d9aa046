package unnamed

import com.syralor.handset.model.response.Currency

/**
 * Receives the charge currency for the rental cover's price: the unit price shows as it was
 * formatted, with the cover price beside it unless the booking is paid locally.
 */
internal class CoverCurrencyHandler(
    private val owner: PriceSummaryPresenter,
    private val isPayLocal: Boolean,
    private val unitCoverPriceFormatted: String,
) : (Currency) -> Unit {
    override fun invoke(baseCurrency: Currency) {
        val view = owner.view as PriceSummaryView
        view.showUnitCoverPrice(unitCoverPriceFormatted)
        if (!isPayLocal) view.showCoverPrice(unitCoverPriceFormatted)
    }
}
