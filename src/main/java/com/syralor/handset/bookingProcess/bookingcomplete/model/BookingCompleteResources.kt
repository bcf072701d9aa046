/*
 * Supplies the booking-complete screen's messages from string resources, each getter resolving
 * through the application context of the context it was given. Every call performs a fresh
 * resource lookup, so the returned text follows the current locale configuration rather than a
 * cached copy.
 */
package com.syralor.handset.bookingProcess.bookingComplete.model

import android.content.Context
import com.syralor.handset.R

/**
 * Only activityContext.applicationContext is used, never the activity context directly, for every
 * lookup.
 */
internal class BookingCompleteResources(private val activityContext: Context) : BookingCompleteDataManager.ResourceManager {

    override fun getTripAddedDescription(): String {
        return activityContext.applicationContext.getString(R.string.androidp_preload_trip_added_description)
    }

    /**
     * The push-opt-in error reuses the generic try-again message rather than a dedicated string.
     */
    override fun getPushNotificationOptInErrorText(): String {
        return activityContext.applicationContext.getString(R.string.androidp_preload_error_response_generic_try_again)
    }

    override fun getPushNotificationOptInSuccessText(): String {
        // The opt-in success message is a general thank-you string.
        return activityContext.applicationContext.getString(R.string.androidp_preload_thankyou_1)
    }

    override fun getNoInternetConnectionText(): String {
        return activityContext.applicationContext.getString(R.string.androidp_preload_no_internet_connection)
    }

    override fun getNoCalendarsFound(): String {
        return activityContext.applicationContext.getString(R.string.androidp_preload_no_calendars_where_found)
    }

    override fun getGenericError(): String {
        return activityContext.applicationContext.getString(R.string.androidp_preload_generic_error_message)
    }
}
