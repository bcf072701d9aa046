/*
 * Enumerates trip stages, each pairing an icon drawable, a label string resource and a progress
 * percentage from 0 to 100. Int.MIN_VALUE marks an absent icon or label. The two-argument
 * constructor fills in that marker for the icon, and hasValidIconId and getLabel test for it
 * before the ids are used. colorRes is a mutable field on each constant, and since enum constants
 * are singletons, its value is shared by every user.
 */
package com.syralor.handset.trips.model

import android.content.Context

import com.syralor.handset.R

/**
 * Status of our trips.
 */
enum class TripProgressStatus(var iconResId: Int, var labelRes: Int, var progress: Int) {
    /** Awaiting confirmation */
    AWAITING_CONFIRMATION(R.drawable.asset_awaiting_confirmation, R.string.androidp_preload_awaiting_confirmation, 5),
    /** Payment failed */
    PAYMENT_FAILED(R.drawable.asset_payment_failed, R.string.androidp_preload_paymentFailedTitle, 0),
    /** Trip deposit paid */
    DEPOSIT_PAID(R.drawable.asset_deposit_paid, R.string.androidp_preload_deposit_paid, 5),
    /** Trip cancelled */
    CANCELLED(R.drawable.asset_booking_cancelled, R.string.androidp_preload_booking_cancelled, 0),
    /**
     * Built through the two-argument constructor, so iconResId is Int.MIN_VALUE and hasValidIconId
     * returns false.
     */
    IN_PROGRESS(R.string.androidp_preload_trip_in_progress, 60),
    PICK_UP(R.string.androidp_preload_pickup, 35),
    /** Get Ready for pickup */
    GET_READY_PICKUP(R.string.androidp_preload_get_ready_pickup, 15),
    /** Booking confirmed */
    CONFIRMED(R.drawable.asset_booking_confirmed, R.string.androidp_preload_booking_confirmed, 5),
    /** Trip finished */
    COMPLETED(R.drawable.asset_booking_confirmed, R.string.androidp_preload_trip_complete, 100),
    DROP_OFF(R.string.androidp_preload_dropoff, 85),
    /**
     * Both icon and label are Int.MIN_VALUE, so getLabel returns an empty string rather than
     * calling getString.
     */
    UN_KNOWN(Int.MIN_VALUE, Int.MIN_VALUE);

    /**
     * Starts as Int.MIN_VALUE, and any assignment to it is seen everywhere the constant is used.
     */
    var colorRes: Int = Int.MIN_VALUE

    constructor(labelRes: Int, progress: Int) : this(Int.MIN_VALUE, labelRes, progress)

    fun hasValidIconId(): Boolean {
        return iconResId != Int.MIN_VALUE
    }

    fun getLabel(context: Context): String {
        return when (labelRes) {
            // The marker is not a real resource id, so it must not reach context.getString.
            Int.MIN_VALUE -> ""
            else -> context.getString(labelRes)
        }
    }
}
