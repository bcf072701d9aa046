package unnamed

/**
 * The full-protection (DER) details screen as its presenter drives it: the texts, which buttons
 * show, and the choice the user made, handed on to the screen's host.
 */
interface InsuranceView {
    fun setTitle(title: CharSequence)
    fun setExplanation(explanation: String?)
    fun setSubtitle(subtitle: String?)
    fun setRemoveProtectionVisible(isVisible: Boolean)
    fun setAddProtectionButtonText(text: String?)
    fun setFullInsuranceCell1(title: String?, description: String?)
    fun setFullInsuranceCell2(title: String?, description: String?)
    fun setFullInsuranceCell3(title: String?, description: String?)
    fun hideProtectionButton()
    fun setStandardButtonsText(text: String?)
    fun setAddProtectionButtonEnabled(isEnabled: Boolean)
    fun hideStandardButton()
    fun hideCarInsuranceWarning()
    fun setStandardButtonsEvent(event: String?)
    fun hideBookingSummary()
    fun setProtectionButtonsText(text: String?)
    fun enableGoToBookButtons()
    fun openUrl(url: String?)
    fun setWarningTitles(title: String?)
    fun setProtectionButtonsEvent(event: String?)
    fun onProtectionAdded()
    fun onProtectionRemoved()
    fun onCancelRequested()
    fun hideDisclaimer()
    fun hideAccessibleButtons()
    fun showAccessibleButtons()
    fun hideCarDetails()
    fun showCertificateButton()
    fun setTermsText(ksPolicyText: String?)
}
