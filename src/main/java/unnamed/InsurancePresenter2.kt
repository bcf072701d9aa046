/*
 * Drives an insurance product screen: each method reads from the model or from the API extra and
 * pushes the result to the attached view, cast to InsuranceView. When no view is attached the cast
 * gives null and the call does nothing. The three URL loaders assert that insuranceURLs is
 * non-null, so calling them when the extra has no URLs throws. showPrice picks one of four model
 * prices from the two flags.
 */
package unnamed

import com.syralor.handset.model.response.gson.ApiExtra

class InsurancePresenter2 (
    val extra: ApiExtra,
    insuranceModel: InsuranceModelImpl,
    val productCode: String,
    val isAlternate: Boolean,
    val isPreferred: Boolean,
) : BasePresenter(insuranceModel) {

    val model: InsuranceModel = insuranceModel

    override fun loadKeyFacts() {
        (getView() as InsuranceView?)?.openUrl(extra.insuranceURLs!!.keyFactsUrl)
    }

    override fun loadCertificate() {
        (getView() as InsuranceView?)?.openUrl(extra.insuranceURLs!!.certificateUrl)
    }

    override fun loadPolicyWording() {
        (getView() as InsuranceView?)?.openUrl(extra.insuranceURLs!!.policyWordingUrl)
    }

    override fun showTitle() {

        val productName = model.productName()
        // The subtitle is the subtitle label, one space, then the model's description for
        // productCode.
        val productSubTitle = StringBuilder().apply {
            append(model.subtitleLabel())
            append(" ")
            append(model.productDescription(productCode))
        }.toString()

        (getView() as InsuranceView?)?.displayTitle(productName, productSubTitle)

    }

    override fun showPrice() {
        // isPreferred chooses the preferred or the standard pair of prices, then isAlternate
        // chooses within that pair; e.g. isPreferred=true and isAlternate=true shows
        // preferredAlternatePrice().
        val existingPrice = if(isPreferred) model.preferredPrice() else model.price()
        val alternatePrice = if(isPreferred) model.preferredAlternatePrice() else model.alternatePrice()
        val price = if(isAlternate) alternatePrice else existingPrice
        (getView() as InsuranceView?)?.displayPrice(price)
    }

    override fun showProtectionText() {
        (getView() as InsuranceView?)?.setAddProtectionButtonText(model.addProtectionButtonText())
    }

    override fun showUnavailable() {
        (getView() as InsuranceView?)?.displayUnavailable()
    }

}
