/*
 * Declares the calls a presenter makes on the cover policy screen. Every text setter takes a
 * nullable String, while the analytics event setters and the expandable cell's dimension take
 * non-null ones.
 */
package unnamed

/**
 * The cover policy screen as its presenter drives it: texts, the add/remove/book buttons, the
 * expandable information cells, the policy links and the buttons' analytics events.
 */
interface CoverPolicyView {
    fun setTitle(title: String?)
    fun setSubtitle(subtitle: String?)
    fun setPricePerDay(pricePerDay: String?)
    fun setExcessText(excessText: String?)
    fun setDisclaimer(disclaimer: String?)
    fun setExplanation(explanation: String?)
    fun hideExplanation()
    /**
     * Title and content may be null, but the analytics custom dimension must be a non-null string.
     */
    fun addExpandableInfo(title: String?, content: String?, analyticsCustomDimension: String)
    fun setAddCoverVisible(visible: Boolean)
    fun setRemoveCoverVisible(visible: Boolean)
    fun setBookWithCoverEnabled(enabled: Boolean)
    fun setBookWithoutCoverEnabled(enabled: Boolean)
    fun hideCoverShield()
    fun hideCoverLogo()
    fun setAddCoverText(text: String?)
    fun setRemoveCoverText(text: String?)
    fun setBookWithCoverText(text: String?)
    fun setBookWithoutCoverText(text: String?)
    /**
     * These three click handlers take no arguments.
     */
    fun onAddCoverClicked()
    fun onRemoveCoverClicked()
    fun onBookWithoutCoverClicked()
    fun openUrl(url: String?)
    fun showPolicyLinks()
    fun hidePolicyLinks()
    /**
     * Each event setter pairs with one of the four buttons whose visibility or enabled state and
     * text are set above.
     */
    fun setAddCoverEvent(addCoverEvent: String)
    fun setRemoveCoverEvent(removeCoverEvent: String)
    fun setBookWithCoverEvent(bookWithCoverEvent: String)
    fun setBookWithoutCoverEvent(bookWithoutCoverEvent: String)
}
