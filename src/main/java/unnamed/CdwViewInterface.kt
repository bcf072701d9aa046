package unnamed

import android.text.Spannable
import com.syralor.handset.search.cdw.model.CdwContentItems

/** The CDW cover view as its presenter drives it: texts, the two radios and the two continue buttons. */
interface CdwViewInterface {
    fun checkFirstRadio()
    fun checkSecondRadio()
    fun uncheckFirstRadio()
    fun uncheckSecondRadio()
    fun setSectionHeader(header: String)
    fun setShortDescription(description: String)
    fun setTermsText(spannable: Spannable)
    fun setToolbarTitle(title: String)
    fun setPositiveRadioButtonText(text: String)
    fun setNegativeRadioButtonText(text: String)
    fun showPrimaryButton()
    fun showSecondaryButton()
    fun showDisclaimer()
    fun hideDisclaimer()
    fun setListContentText(list: List<CdwContentItems>)
}
