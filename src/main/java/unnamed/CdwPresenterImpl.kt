package unnamed

import com.syralor.handset.model.other.BookingSessionData
import com.syralor.handset.model.response.Currency
import com.syralor.handset.search.cdw.model.CdwData

/**
 * The CDW (collision damage waiver) cover offer: shows the policy's texts, lets the user choose the
 * cover or decline it, and on continue records the choice on the booking (its total price follows)
 * and moves on: back to the booking summary with an OK result when opened from there, else to the
 * next booking step. With the CDW toggle on, choosing the cover shows the full payment details
 * note.
 */
class CdwPresenterImpl(
    private val resources: CdwData.Resources,
    private val os: CdwData.OSDependants,
    private val session: BookingSessionData,
    private val currency: Currency?,
    private val isFromBookingSummary: Boolean,
    private val isCdwToggleEnabled: Boolean
) : CdwPresenter {

    private var view: CdwViewInterface? = null

    fun bindView(view: CdwViewInterface) {
        this.view = view
        view.setToolbarTitle(resources.policyName.orEmpty())
        view.setSectionHeader(resources.sectionHeader.orEmpty())
        view.setShortDescription(resources.shortDescription.orEmpty())
        view.setPositiveRadioButtonText(resources.sectionHeaderTitle.orEmpty())
        view.setNegativeRadioButtonText(resources.noThanks.orEmpty())
        view.setListContentText(resources.contentItems.orEmpty())
        view.setTermsText(os.getDecoratedText(resources.disclaimer.orEmpty()))
    }

    /** Shows the choice the booking holds: the cover when it is added, else declined. */
    fun start() {
        if (session.booking?.isRentalCoverPolicyAdded == true) onDefaultClicked() else onPrimaryAction()
    }

    override fun onDefaultClicked() {
        view?.run {
            checkFirstRadio()
            uncheckSecondRadio()
            showSecondaryButton()
            if (isCdwToggleEnabled) showDisclaimer() else hideDisclaimer()
        }
    }

    override fun onPrimaryAction() {
        view?.run {
            checkSecondRadio()
            uncheckFirstRadio()
            showPrimaryButton()
            hideDisclaimer()
        }
    }

    override fun onSecondaryAction() = proceed(true)

    override fun onGoldClicked() = proceed(false)

    override fun onSuperClicked() {
        resources.policyUrl?.takeIf { it.isNotBlank() }?.let { os.openWebView(it) }
    }

    private fun proceed(coverAdded: Boolean) {
        session.booking?.let {
            it.setRentalCoverPolicyAdded(coverAdded)
            it.addTotalPrice(currency)
        }
        if (coverAdded) {
            os.sendMicroConversionInsuranceAddedEvent()
        }
        if (isFromBookingSummary) {
            os.setResultOk()
            os.goBack()
        } else {
            os.goToNextScreenInBookingPath()
        }
    }
}
