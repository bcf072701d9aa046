package unnamed

import android.content.Context
import com.syralor.datepickernew.R
import com.syralor.handset.model.response.Extra

/**
 * The texts of a protection card for one protection extra: full insurance or full protection,
 * with or without a voucher that pays for it.
 */
object ProtectionDetailsFactory {

    class ProtectionDetails(private val context: Context, private val extra: Extra, private val isVoucherApplied: Boolean) {
        fun allAboutButtonText(): String = context.getString(R.string.androidp_preload_all_about_full_protection)

        fun descriptionText(): String = context.getString(
            when {
                isVoucherApplied -> R.string.androidp_preload_rcinsurance_voucher_fullprotection_included
                ExtraTypeChecks.isInsurance(extra) -> R.string.androidp_preload_refund_excess
                else -> R.string.androidp_preload_peace_of_mind
            })

        fun statusText(): String = context.getString(
            if (ExtraTypeChecks.isInsurance(extra)) R.string.androidp_preload_includes_fp
            else R.string.androidp_preload_rcinsurance_you_are_protected)
    }

    @JvmStatic
    fun create(context: Context, extra: Extra, isVoucherApplied: Boolean) = ProtectionDetails(context, extra, isVoucherApplied)
}
