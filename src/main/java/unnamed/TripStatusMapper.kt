package unnamed

import android.app.Activity
import android.content.Context
import com.google.gson.Gson
import com.syralor.handset.R
import com.syralor.handset.model.response.Extra
import com.syralor.handset.model.response.Trip
import com.syralor.handset.model.response.gson.ApiExtraNew
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/** The status a trip shows; the local store keeps its ordinal (status_lbl_id). */
object TripStatusMapper {

    /**
     * Declaration order is the stored and switched-on ordinal: keep it. Each status names the label
     * trip details shows, its colour, and its icon in the icon font (Integer.MIN_VALUE: none).
     */
    enum class Status(@JvmField val statusText: Int, @JvmField val colorResource: Int) {
        CONFIRMED(R.string.androidp_preload_voucher_confirm_status, R.color.rc_green),
        CANCELLED(R.string.androidp_preload_voucher_cancel_status, R.color.rc_deep_red),
        COMPLETED(R.string.androidp_preload_voucher_completed_status, R.color.rc_dark_blue),
        QUOTE(R.string.androidp_preload_voucher_quote_status, R.color.rc_dark_blue),
        IN_CHECK(R.string.androidp_preload_voucher_check_status, R.color.rc_orange),
        PAYMENT_FAILED(R.string.androidp_preload_voucher_payment_failed_status, R.color.rc_deep_red),
        DEPOSIT(R.string.androidp_preload_voucher_deposit_status, R.color.rc_orange),
        PAYMENT_BEING_PROCESSED(R.string.androidp_preload_status_payment_being_processed, R.color.rc_orange),
        CR_CASE_OPEN(R.string.androidp_preload_voucher_cr_case_open_status, R.color.rc_dark_blue),
        CR_CASE_ACTION(R.string.androidp_preload_voucher_cr_case_action_status, R.color.rc_orange);

        @JvmField
        val iconResource: Int = Integer.MIN_VALUE

        @JvmField
        val fontFile: String = "fonts/rc-icons-outlined.ttf"
    }

    @JvmStatic
    fun statusOf(trip: Trip): Status {
        val status = trip.additionalAppInfo.bookingStatus
        return when {
            status.isCancelled -> Status.CANCELLED
            status.isQuote -> Status.QUOTE
            trip.booking.dropOffLoc.utcTimeDate.isBefore(DateTime.now(DateTimeZone.UTC)) -> Status.COMPLETED
            status.isConfirmed -> Status.CONFIRMED
            else -> Status.IN_CHECK
        }
    }

    /**
     * Opens the booking's voucher (the status button of a confirmed or completed trip): the voucher
     * screen reads the trip from extra.trip_json.
     */
    @JvmStatic
    fun openBooking(activity: Activity, trip: Trip) {
        activity.startActivity(com.syralor.handset.trips.TripVoucherActivity.createIntent(activity, Gson().toJson(trip)))
    }

    /**
     * The amend's current protection (DER) as the request's insurance extra, whether it is booked
     * or not: the protection screen sets its count to add or remove it, the summary confirms it as
     * it stands.
     */
    @JvmStatic
    fun toExtra(der: ApiExtraNew, context: Context, bookingReference: String?): Extra? = TripBookingMapper.mapExtraNew(der)

    /** The web page where the booking is amended (additionalAppInfo.amendUrl); null when the trip has none. */
    @JvmStatic
    fun getAmendUrl(trip: Trip): String? = trip.additionalAppInfo?.amendUrl

    /**
     * The booked damage-excess extra (DER) as an amend request sends it, to be replaced: mapped as
     * any amend extra, and only while it is booked (a count above zero).
     */
    @JvmStatic
    fun createCancelExtra(der: ApiExtraNew, context: Context, bookingReference: String?): Extra? =
        TripBookingMapper.mapExtraNew(der)?.takeIf { it.getmNumber() > 0 }

    /** The amend flow's extras on offer (ApiExtraNew) as the extras list shows them; entries without an extra are left out. */
    @JvmStatic
    fun mapExtras(context: Context, bookingReference: String?, extras: List<*>): ArrayList<Extra> =
        extras.mapNotNullTo(ArrayList()) { TripBookingMapper.mapExtraNew(it as ApiExtraNew) }
}
