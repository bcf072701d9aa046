package unnamed

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.syralor.handset.R
import com.syralor.handset.amend.view.AmendCell
import com.syralor.handset.model.response.gson.ApiExtraNew

/**
 * The amend hub's protection (DER) cell: the protection the booking has now, or the offer to add
 * one; its header is marked updated once the amend changes the protection. With no protection
 * taken and none on offer for the current car, the cell is hidden.
 */
class DerCellPresenter(
    private val context: Context,
    private val trueOrFalse: ApiExtraNew?,
    private val isAvailableOnCurrentBookingItem: Boolean,
    private val isDerCurrentlyTaken: Boolean,
    private val isDerChange: Boolean,
    private val isMobile: Boolean,
) {

    fun bind(cell: AmendCell) {
        if (!isDerCurrentlyTaken && !isAvailableOnCurrentBookingItem) {
            cell.hide()
            return
        }
        cell.visibility = android.view.View.VISIBLE
        val label = context.getString(R.string.androidp_preload_insurance_panel_title).uppercase()
        val header = SpannableStringBuilder(label)
        if (isDerChange) {
            val start = header.length + 1
            header.append(" ").append(context.getString(R.string.androidp_preload_updated).uppercase())
            header.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.rc_vibrant_green)), start, header.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val taken = isDerCurrentlyTaken && trueOrFalse?.extra?.name != null
        val content = if (taken) trueOrFalse!!.extra.name else context.getString(R.string.androidp_preload_add_protection)
        val icon = context.getString(if (taken) R.string.rcicons_outlined_tick_in_circle else R.string.rcicons_outlined_plus_in_circle)
        cell.attachPresenter(AmendCellModel(icon, header, SpannableString(content)))
    }
}
