package unnamed

import android.content.Context
import androidx.core.content.ContextCompat
import com.syralor.handset.R

/**
 * The texts and the highlight colour of the amend summary (variant B), read from the app's
 * resources: AmendBookingPresenter's price formatter.
 */
class AmendLabels(private val context: Context) {
    fun approxLabel(): String = context.getString(R.string.androidp_preload_about_1)

    /** Both price panels' today row: what the side adds today, paid or refunded, shown unsigned. */
    fun pricesNote(): String = context.getString(R.string.amendsum_prices_note)

    fun refundTodayLabel(): String = context.getString(R.string.androidp_preload_amend_refundable_today)

    fun refundAtPickupLabel(): String = context.getString(R.string.amendsum_refundable_at_pickup)

    fun payableTodayTitle(): String = context.getString(R.string.androidp_preload_amend_payable_today)

    fun payableAtPickupTitle(): String = context.getString(R.string.androidp_preload_total_payable_pu)

    /** The part between [ and ] is the one highlighted. */
    fun disclaimerText(): String = context.getString(R.string.amendsum_summary_disclaimer)

    fun highlightColor(): Int = ContextCompat.getColor(context, R.color.rc_blue)

    fun resetTitle(): String = context.getString(R.string.androidp_preload_amend_reset)

    fun resetQuestion(): String = context.getString(R.string.androidp_preload_amend_reset_question)

    fun cancelLabel(): String = context.getString(R.string.androidp_preload_cancel)

    fun termsLinkText(): String = context.getString(R.string.androidp_preload_rental_terms)
}
