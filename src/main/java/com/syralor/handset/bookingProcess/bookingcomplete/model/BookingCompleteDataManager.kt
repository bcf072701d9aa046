/*
 * Declares the two contracts the booking-complete code relies on: ResourceManager supplies
 * ready-made user-facing messages, and DataManager supplies context, storage, calendar, network,
 * navigation and tracking operations. Both are implemented elsewhere against Android, so callers
 * depend only on these method signatures.
 */
package com.syralor.handset.bookingProcess.bookingComplete.model

import android.content.Context
import com.syralor.handset.model.response.Booking
import com.syralor.network.response.BookingStore
import java.util.ArrayList
import unnamed.ActivityReference
import unnamed.CalendarBookingSync
import unnamed.CalendarChooserDialog
import unnamed.CalendarHelper
import unnamed.CallCentreInfo
import unnamed.SharedPreferencesManager
import com.syralor.handset.model.response.Trip

/**
 * Groups the two nested contracts; the outer interface itself has no members.
 */
internal interface BookingCompleteDataManager {

    interface ResourceManager {
        fun getTripAddedDescription(): String
        fun getPushNotificationOptInErrorText(): String
        fun getPushNotificationOptInSuccessText(): String
        fun getNoInternetConnectionText(): String
        fun getNoCalendarsFound(): String
        fun getGenericError(): String
    }

    /**
     * Properties typed nullable here may be narrowed to non-null by an implementation, as
     * BookingCompleteOSDependants does for spManager and tripHelper.
     */
    interface DataManager {
        val activityReference: ActivityReference?
        val applicationContext: Context?
        val spManager: SharedPreferencesManager?
        val directDialPhoneNumber: String
        val tripHelper: CalendarHelper?
        fun hasInternetConnection(): Boolean
        fun showShortToast(text: String)
        fun sendGATracking(status: String)
        fun showCalendarSelectionDialog(dialog: CalendarChooserDialog)
        /**
         * The implementation returns true only when both the pickup and dropoff calendar events
         * were created and their ids were saved against bookingId.
         */
        fun addTripCalendarEvent(checkedId: Long, booking: Booking, bookingId: String, enteredEmail: String): Boolean
        /**
         * The permission outcome is reported through the callback, not the return value.
         */
        fun addTripToCalendar(callback: CalendarBookingSync.CalendarPermissionCallback)
        fun createAndDoTripDetailsRequest(storedBookings: ArrayList<BookingStore>)
        fun navigateToHubDashboard()
        fun navigateToManageBooking()
        /**
         * The implementation also finishes the current activity after opening the trip screen.
         */
        fun navigateToTripDetails(trip: Trip)
        fun bookingProcessEnded()
        fun sendBookingCompleteEvent()
        /**
         * Capture Insurance
         */
        fun shouldCapturePostcode(callCentreInfo: CallCentreInfo?): Boolean

    }
}
