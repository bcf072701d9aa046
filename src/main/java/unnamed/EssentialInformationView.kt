package unnamed

import com.syralor.handset.model.response.gson.FormattedPrepayableExtra

/**
 * The pick-up page of the essential information: each line of the checklist texts, and the
 * protection offer or the add-protection link.
 */
interface EssentialInformationView {
    fun showPaymentCardText()

    fun showEVoucherText()

    fun showNoEVoucherText()

    fun showDrivingLicenceNote()

    fun showNoteText()

    fun showProtectionOffer()

    fun setDerInfo(formattedPrepayableExtra: FormattedPrepayableExtra)

    fun showFuelPolicyText()

    fun showUnknownFuelPolicy()

    fun showPickupBeOnTime()
}
