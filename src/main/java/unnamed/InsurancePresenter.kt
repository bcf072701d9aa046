package unnamed

import com.syralor.handset.model.response.Currency
import com.syralor.handset.model.response.Extra

/**
 * Drives the full-protection (DER) details screen: fills it from the extra's texts when the view
 * is set, and hands the user's choice (add, remove, book without, policy, certificate) to it.
 * Every view call uses a nullable cast, so updates do nothing while no view is attached.
 */
open class InsurancePresenter(val texts: InsuranceModelImpl,
                              val currency: Currency,
                              val extra: Extra,
                              val fromProtectionCell: Boolean,
                              val isVehicleBestPriceOrRcRecommends: Boolean,
                              val supplierName: String,
                              val saveQuote: Boolean,
                              val isSelected: Boolean,
                              val shouldShowCountryWarning: Boolean,
                              val postBooking: Boolean = false) : BasePresenter<InsuranceView>(0) {

    /** Attaches the screen and fills it. */
    fun setListener(view: InsuranceView) {
        attachView(view)
        view.setTitle(texts.title())
        view.setExplanation(texts.explanation(supplierName))
        view.setSubtitle(texts.subtitle())
        view.setFullInsuranceCell1(texts.cellTitle(1), texts.cellText(1))
        view.setFullInsuranceCell2(texts.cellTitle(2), texts.cellText(2))
        view.setFullInsuranceCell3(texts.cellTitle(3), texts.cellText(3))
        view.setTermsText(texts.termsText())
        view.setWarningTitles(texts.warningTitle())
        if (!shouldShowCountryWarning) {
            view.hideCarInsuranceWarning()
        }
        view.setAddProtectionButtonText(texts.addProtectionText(currency))
        view.setProtectionButtonsText(texts.bookWithProtectionText(currency))
        view.setStandardButtonsText(texts.bookWithoutProtectionText())
        view.setProtectionButtonsEvent("BookWithFullProtection")
        view.setStandardButtonsEvent("BookWithoutFullProtection")
        view.hideAccessibleButtons()
        // Protection already held: it can be removed, not added again. Pre-added on the booking
        // path, booking with it keeps it; bought on a trip, it is not offered again.
        view.setRemoveProtectionVisible(isSelected)
        view.setAddProtectionButtonEnabled(!isSelected)
        if (isSelected) {
            if (postBooking) {
                view.hideProtectionButton()
            }
            if (extra.getInsuranceUrls()?.certificateUrl != null) {
                view.showCertificateButton()
            }
        }
        // Opened from the car's protection cell, the screen only explains: no booking buttons.
        if (fromProtectionCell) {
            view.hideBookingSummary()
            view.hideStandardButton()
            view.hideProtectionButton()
        }
    }

    fun addProtection() {
        (getView() as InsuranceView?)?.onProtectionAdded()
    }

    fun removeProtection() {
        (getView() as InsuranceView?)?.onProtectionRemoved()
    }

    /** Books on without protection. */
    fun goToBook() {
        (getView() as InsuranceView?)?.onCancelRequested()
    }

    fun onCancelButtonClicked() {
        (getView() as InsuranceView?)?.onCancelRequested()
    }

    fun onPolicyClicked() {
        (getView() as InsuranceView?)?.openUrl(extra.getInsuranceUrls()?.policyWordingUrl)
    }

    fun downloadGmCertButtonClicked() {
        (getView() as InsuranceView?)?.openUrl(extra.getInsuranceUrls()?.certificateUrl)
    }
}
