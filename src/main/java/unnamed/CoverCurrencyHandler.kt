package unnamed

import com.syralor.handset.model.response.Currency

/**
 * Receives the charge currency for the rental cover's price: the unit price shows once, as it was
 * formatted and named, whether the booking is paid online or locally.
 */
internal class CoverCurrencyHandler(
    private val owner: PriceSummaryPresenter,
    private val isPayLocal: Boolean,
    private val unitCoverPriceFormatted: String,
) : (Currency) -> Unit {
    override fun invoke(baseCurrency: Currency) {
        val view = owner.view as PriceSummaryView
        view.showUnitCoverPrice(unitCoverPriceFormatted)
    }
}
