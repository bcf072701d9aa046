package unnamed

/**
 * A protection card (excess, full protection or simplified insurance cell) as its presenter fills
 * it. A cell that has no such part leaves the default, which does nothing; the visibility calls
 * under the presenter's shorter names reach the cell's own.
 */
interface ProtectionCardView {
    fun setTitle(text: String)
    fun setProtectedText(text: String)
    fun setUnprotectedText(text: String)
    fun setYouAreProtectedTextColor(color: Int)
    fun setAddProtectionButtonText(text: String)
    fun setAllAboutProtectionButtonText(text: String)
    fun hideBottomDivider()
    fun setAnalyticsEventLabelForAddProtectionButton(eventLabel: String)
    fun setAnalyticsEventLabelForAboutProtectionButton(eventLabel: String)
    fun setSpannableDescriptionText(text: String)
    fun setDescriptionText(text: String)
    fun setPresenter(presenter: ProtectionCardPresenter)
    fun hide()

    fun setHighlighted(highlight: Boolean) {}
    fun setIconVisible(show: Boolean) {}
    fun setIconWithColor(color: Int, icon: String) {}
    fun setAboutButtonEnabled(enabled: Boolean) {}
    fun setAddButtonEnabled(enabled: Boolean) {}
    fun setAddProtectionButtonVisible(visible: Boolean) {}
    fun setAboutProtectionButtonVisible(visible: Boolean) {}
    fun setProtectedTextVisible(visible: Boolean) {}
    fun setUnprotectedTextVisible(visible: Boolean) {}
    fun setProtectedIcon(colorRes: Int, text: String) = setIconWithColor(colorRes, text)
    fun setAddButtonVisible(visible: Boolean) = setAddProtectionButtonVisible(visible)
    fun setAboutButtonVisible(visible: Boolean) = setAboutProtectionButtonVisible(visible)
    fun setProtectedVisible(visible: Boolean) = setProtectedTextVisible(visible)
    fun setUnprotectedVisible(visible: Boolean) = setUnprotectedTextVisible(visible)
    fun showYouAreProtected() = setIconVisible(true)
}
