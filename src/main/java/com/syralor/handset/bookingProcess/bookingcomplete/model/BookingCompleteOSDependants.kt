/*
 * Implements DataManager against the Android framework, holding the application context for
 * resources, repositories and toasts, and the activity reference for dialogs, permissions and
 * starting screens. Several getters (directDialPhoneNumber, spManager, tripHelper) resolve their
 * value again on every access rather than caching it. Calendar writing creates a pickup event and
 * a dropoff event, then persists their ids together; navigation builds MainActivity intents and
 * starts them from the activity.
 */
package com.syralor.handset.bookingProcess.bookingComplete.model

import android.content.Context
import android.widget.Toast
import com.google.gson.Gson
import com.syralor.handset.R
import com.syralor.handset.analytics.AppEventTrackingService
import com.syralor.handset.main.MainActivity
import com.syralor.handset.model.response.Booking
import com.syralor.network.response.BookingStore
import java.util.ArrayList
import unnamed.ActivityReference
import unnamed.AdditionalFeesRequest
import unnamed.Analytics3
import unnamed.BookingNavigator
import unnamed.BookingUtils
import unnamed.CalendarBookingSync
import unnamed.CalendarChooserDialog
import unnamed.CalendarHelper
import unnamed.CallCentreInfo
import unnamed.Clock
import unnamed.DialogHelper
import unnamed.RepositoryProvider
import com.syralor.network.controller.RequestController
import unnamed.SharedPreferencesManager
import com.syralor.handset.model.response.Trip
import unnamed.TripListRequest

/**
 * applicationContext is taken from the passed context, so string lookups and toasts do not keep
 * the passed context itself alive through this field.
 */
internal class BookingCompleteOSDependants(context: Context, override val activityReference: ActivityReference) : BookingCompleteDataManager.DataManager {
    override val applicationContext: Context = context.applicationContext

    /**
     * Falls back to a bundled contact number resource whenever the repository has no call centre
     * info.
     */
    override val directDialPhoneNumber: String
        get() {
            val callCentreInfo = RepositoryProvider.getInstance(applicationContext).helloRepository.callCentreInfo
            return if (callCentreInfo != null) callCentreInfo.directDialPhoneNumber else applicationContext.resources.getString(R.string.androidp_preload_contact_number)
        }

    override val spManager: SharedPreferencesManager
        get() = RepositoryProvider.getInstance(applicationContext).sharedPrefsRepository.manager

    /**
     * Each read builds a new CalendarHelper, so callers that need one helper across several calls
     * should keep a local copy.
     */
    override val tripHelper: CalendarHelper
        get() = CalendarHelper(applicationContext)

    override fun hasInternetConnection(): Boolean {
        return BookingUtils.isNetworkAvailable(applicationContext)
    }

    override fun showShortToast(text: String) {
        Toast.makeText(applicationContext, text, Toast.LENGTH_SHORT).show()
    }

    override fun sendGATracking(status: String) {
        Analytics3.getInstance(applicationContext).trackEvent("BookingConfirmation", "BookingCalendarAdd", status, "1")
    }

    override fun showCalendarSelectionDialog(dialog: CalendarChooserDialog) {
        DialogHelper.showDialog(activityReference.supportFragmentManager, dialog, activityReference)
    }

    override fun addTripCalendarEvent(checkedId: Long, booking: Booking, bookingId: String, enteredEmail: String): Boolean {
        // Held locally so both addEvent calls and saveTripEvents use the same helper instance.
        val tripHelper = this.tripHelper
        // pickup
        val startPickupClock = Clock(booking.getmPickupDateTime())
        val pickupEventId = tripHelper.addEvent(checkedId, applicationContext.getString(R.string.androidp_preload_addtocalendarpickup, booking.getmPickupPlace().getmName()), "",
                startPickupClock.millis, startPickupClock.plusMinutes(30).millis,
                startPickupClock.dateTime.zone.displayName,
                CalendarBookingSync.buildManageUrl(bookingId, enteredEmail))

        // dropoff
        val startDropOffClock = Clock(booking.getmDropoffDateTime())
        val dropoffEventId = tripHelper.addEvent(checkedId, applicationContext.getString(R.string.androidp_preload_addtocalendardropoff, booking.getmDropoffPlace().getmName()), "",
                startDropOffClock.millis, startDropOffClock.plusMinutes(30).millis,
                startDropOffClock.dateTime.zone.displayName,
                CalendarBookingSync.buildManageUrl(bookingId, enteredEmail))
        // Short-circuits: if either id is negative, saving is skipped and false is returned,
        // though the pickup event may already have been written when only the dropoff failed.
        return pickupEventId > -1 && dropoffEventId > -1 && tripHelper.saveTripEvents(bookingId, pickupEventId, dropoffEventId)
    }

    override fun addTripToCalendar(callback: CalendarBookingSync.CalendarPermissionCallback) {
        CalendarBookingSync.requestCalendarPermission(activityReference, callback)
    }

    override fun createAndDoTripDetailsRequest(storedBookings: ArrayList<BookingStore>) {
        // The same credential headers go both to the controller and into the request.
        val headers = BookingUtils.buildCredentialsHeaders(applicationContext)
        val requestController = RequestController(applicationContext, headers)
        // The trip list request is wrapped in an AdditionalFeesRequest, and this instance is
        // passed as the last argument of doRequest.
        requestController.doRequest(activityReference, AdditionalFeesRequest(
                TripListRequest(storedBookings, true),
                headers,
                RequestController.getTrackingCode(applicationContext),
                null, 64), this)
    }

    override fun navigateToHubDashboard() {
        // This and navigateToManageBooking differ only in the integer passed to
        // createFragmentIntent; neither finishes the current activity.
        activityReference.startActivity(MainActivity.createFragmentIntent(activityReference, 3, true))
    }

    override fun navigateToManageBooking() {
        activityReference.startActivity(MainActivity.createFragmentIntent(activityReference, 10, true))
    }

    override fun navigateToTripDetails(trip: Trip) {
        // The trip travels to MainActivity as a Gson JSON string, and the current activity is
        // finished after the new one is started.
        val tripIntent = MainActivity.createTripIntent(activityReference, Gson().toJson(trip))
        activityReference.startActivity(tripIntent)
        activityReference.finish()
    }

    override fun bookingProcessEnded() {
        BookingNavigator.endBookingProcess(applicationContext, null)
    }

    override fun sendBookingCompleteEvent() {
        val callCentreInfo = RepositoryProvider.getInstance(applicationContext).helloRepository.callCentreInfo
        // No conversion event is sent when call centre info is missing; the info is read from the
        // repository again for the intent.
        if (callCentreInfo != null) {
            AppEventTrackingService.startTrackingJob(applicationContext, AppEventTrackingService.conversionEventIntent(applicationContext, BookingNavigator.getSource(applicationContext), RepositoryProvider.getInstance(applicationContext).helloRepository.callCentreInfo, "booking"))
        }
    }

    override fun shouldCapturePostcode(callCentreInfo: CallCentreInfo?): Boolean {

        val abTestFlags = RepositoryProvider.getInstance(applicationContext).experimentsRepository.abTestFlags

        // A null callCentreInfo counts as not capturing insurance, so the result is false without
        // depending on the experiment.
        val captureInsurance = callCentreInfo?.captureInsurance ?: false

        // True only when both the insurance flag and the named A/B experiment are on.
        return captureInsurance && abTestFlags.isExperimentEnabled("apps-a-capture_insurance_postcode_booking_complete_ab")
    }
}
