package unnamed

import android.text.Spannable

/**
 * The car's protection cell as InsuranceDetailsPresenter drives it: the booking's cover, or
 * nothing when no cover applies.
 */
interface InsuranceDetailsView {
    fun hide()
    fun setTitle(title: String)
    fun setSubtitle(subtitle: String)
    fun setDescription(description: String)
    fun setExcessVisible(visible: Boolean)

    /** The status glyph ([text], icon-font) in the colour resource [color]. */
    fun setIcon(color: Int, text: String)
    fun setLogo(resId: Int)
    fun setCovered(covered: Boolean)

    /** The find-out-more button with its label; ticked when the excess is covered. */
    fun showFullProtectionButton(fullProtectionButonLabel: String, addBookNowText: Boolean)
    fun setSubTitleExcess(subTitle: Spannable)
    fun showMoreDetails()
}
