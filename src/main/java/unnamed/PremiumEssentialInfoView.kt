package unnamed

import android.text.Spannable
import com.syralor.handset.trips.essential_information.model.PremiumProductEssentialInfoItem

/**
 * The premium product's essential information screen as its presenter fills it: a header and
 * the list of title and body items.
 */
interface PremiumEssentialInfoView {
    fun setListHeader(text: Spannable)
    fun setListData(list: List<PremiumProductEssentialInfoItem>)
}
