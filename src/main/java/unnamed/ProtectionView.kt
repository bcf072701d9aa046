/*
 * Contract between the protection presenter and its view. The set calls supply texts, prices and
 * button labels. The add calls build up the expandable policy content. The hide and show calls
 * switch parts of the offer off or on.
 */
package unnamed

/**
 * The protection offer as InsuranceExpandableCell fills it (ExtrasProtectionView): the texts, the
 * expandable policy sections, the four buttons (ButtonType) and what is hidden or shown.
 */
interface ProtectionView {
    /**
     * Two buttons book the trip, with or without protection, and two add protection or remove it.
     */
    enum class ButtonType { BOOK_WITHOUT_BUTTON, BOOK_WITH_BUTTON, ADD_BUTTON, REMOVE_BUTTON }

    /**
     * Every text parameter is nullable, so an implementation must cope with a missing title,
     * content or label.
     */
    fun addExpandableInfo(title: String?, content: String?, label: String?)
    fun addInfoText(text: String?)
    fun addSeparator()
    fun setTitle(title: String?)
    fun setSubtitle(subtitle: String?)
    fun setExplanation(explanation: String?)
    fun setAmountOfCover(text: CharSequence?)
    fun setDisclaimer(disclaimer: String?)
    fun setFooter(footer: CharSequence?)
    fun setLogo(logo: Int)
    fun setPricePerDay(price: String?)
    /**
     * Button texts take CharSequence, so styled spans can be passed. The hyperlink texts take
     * plain Strings.
     */
    fun setAddProtectionButtonText(text: CharSequence?)
    fun setRemoveProtectionButtonText(text: CharSequence?)
    fun setGoToBookWithProtectionButtonText(text: CharSequence?)
    fun setGoToBookWithoutProtectionButtonText(text: CharSequence?)
    fun setTextForHyperLinkTellMeMore(text: String?)
    fun setTextForHyperLinkTermsAndConditions(text: String?)
    fun hideAddProtection()
    fun hideRemoveProtection()
    fun hideBookWithProtection()
    fun hideBookWithoutProtection()
    fun hideCoverExplanation()
    fun hidePoweredByLogo()
    fun hideProtectionFooter()
    fun hideProtectionLogo()
    fun hideRentalCoverDisclaimer()
    fun hideRentalCoverPrice()
    fun showTermsAndConditions()
    fun showViewCertificate()
    /**
     * The protected and not-protected banners are separate calls, and nothing in this interface
     * stops both from being called.
     */
    fun showProtectedBanner()
    fun showNotProtectedBanner()
    fun showMessage(message: String?)
    fun updateAnalyticsEvents()
}
