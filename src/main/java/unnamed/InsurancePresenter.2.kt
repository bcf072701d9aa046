/*
 * Picks the texts of an insurance offer from the insurance model and pushes them to the view from
 * getView(), cast to InsuranceView. Every call goes through a null-safe cast, so with no view
 * attached each update does nothing. The flags that choose each text are passed in once and kept
 * as read-only properties, so repeated calls show the same result.
 */
package unnamed

import com.syralor.handset.model.response.Currency
import com.syralor.handset.model.response.Extra
import com.syralor.handset.model.utils.CurrencyFormatter

/**
 * Piece of InsurancePresenter.kt: the members that drive an insurance-offer item view (key facts,
 * price summary, excess texts) through InsuranceModel. Nothing calls them, and the view they call
 * (showTerms, showInsuranceOffer, setCoverageTitle, showExcess ...) is not the details screen the
 * presenter drives, so they stay out of the build.
 */
class InsurancePresenter(insuranceModel: InsuranceModelImpl,
                         currency: Currency,
                         extra: Extra,
                         hasInsurance: Boolean,
                         hasDiscount: Boolean,
                         currencyCode: String,
                         isAirport: Boolean,
                         isSelected: Boolean,
                         val isPrepayOnly: Boolean) : BasePresenter(insuranceModel) {

    /**
     * The constructor parameters are copied into vals here, so they cannot change after
     * construction.
     */
    val insuranceModel: InsuranceModel = insuranceModel
    val currency: Currency = currency
    val extra: Extra = extra
    val hasInsurance: Boolean = hasInsurance
    val hasDiscount: Boolean = hasDiscount
    val currencyCode: String = currencyCode
    val isAirport: Boolean = isAirport
    val isSelected: Boolean = isSelected

    override fun showKeyFacts() {
        (getView() as InsuranceView?)?.openUrl(extra.getInsuranceUrls().getKeyFactsUrl())
    }

    override fun showPolicyWording() {
        (getView() as InsuranceView?)?.openUrl(extra.getInsuranceUrls().getPolicyWordingUrl())
    }

    override fun showTerms() {
        (getView() as InsuranceView?)?.showTerms()
    }

    override fun updateInsuranceOptions() {
        // With insurance, the offer, links and price are shown, and the add button appears only
        // while the offer is not selected. Without insurance, selection is cleared and the add
        // button hidden.
        if (hasInsurance) {
            (getView() as InsuranceView?)?.showInsuranceOffer()
            (getView() as InsuranceView?)?.showInsuranceLinks()
            (getView() as InsuranceView?)?.showInsurancePrice()
            (getView() as InsuranceView?)?.setInsuranceSelected(isSelected)
            (getView() as InsuranceView?)?.setAddButtonVisible(!isSelected)
        } else {
            (getView() as InsuranceView?)?.setInsuranceSelected(false)
            (getView() as InsuranceView?)?.setAddButtonVisible(false)
        }
    }

    override fun updateCoverage() {
        (getView() as InsuranceView?)?.setAddProtectionButtonText(insuranceModel.addProtectionButtonText())

        // The airport branch sets four texts. The other branch sets only the title and text, so
        // subtitle and footnote keep whatever the view already showed.
        if (isAirport) {
            (getView() as InsuranceView?)?.setCoverageTitle(insuranceModel.airportCoverageTitle())
            (getView() as InsuranceView?)?.setCoverageSubtitle(insuranceModel.airportCoverageSubtitle())
            (getView() as InsuranceView?)?.setCoverageText(insuranceModel.airportCoverageText())
            (getView() as InsuranceView?)?.setCoverageFootnote(insuranceModel.airportCoverageFootnote())
        } else {
            (getView() as InsuranceView?)?.setCoverageTitle(insuranceModel.coverageTitle())
            (getView() as InsuranceView?)?.setCoverageText(insuranceModel.coverageText())
        }
    }

    override fun updatePriceSummary() {
        val summary = insuranceModel.priceSummaryTitle()
        // Both excess amounts must be non-empty. If either is empty, the no-excess wording
        // replaces the amounts text.
        val excess = if (TextUtil.isNotEmpty(extra.cdwExcess) && TextUtil.isNotEmpty(extra.theftExcess))
            insuranceModel.excessAmountsText(extra.cdwExcess, extra.theftExcess)
        else
            insuranceModel.noExcessAmountsText()

        // With excess text "E" and a discount, the price line is "E " followed by the discount
        // text. Without a discount it is "E " followed by the price text for currencyCode.
        val price = excess + " " + if (hasDiscount) insuranceModel.discountText() else insuranceModel.priceText(currencyCode)

        (getView() as InsuranceView?)?.showPriceSummary(summary, price)
    }

    override fun updatePrice() {
        (getView() as InsuranceView?)?.showPrice(CurrencyFormatter.formatPrice(extra.getPricePerRental(), currency))
    }

    override fun updateExcess() {
        // isPrepayOnly swaps each of the three excess wordings for its prepay-only counterpart.
        val excess = if (isPrepayOnly) insuranceModel.prepayOnlyExcessText() else insuranceModel.excessText()
        val prepayExcess = if (isPrepayOnly) insuranceModel.prepayOnlySelectedExcessText() else insuranceModel.selectedExcessText()
        val zeroExcess = if (isPrepayOnly) insuranceModel.prepayOnlyZeroExcessText() else insuranceModel.zeroExcessText()

        // isSelected is tested first, so a selected offer shows the selected wording even when
        // hasInsurance is false. The zero-excess wording appears only when neither flag is set.
        if (isSelected) {
            (getView() as InsuranceView?)?.showExcess(prepayExcess)
        } else if (hasInsurance) {
            (getView() as InsuranceView?)?.showExcess(excess)
        } else {
            (getView() as InsuranceView?)?.showExcess(zeroExcess)
        }
    }

    override fun updatePricePerRental() {
    }
}
