/*
 * Refreshes one booking in the background after a BookingUpdate push. onHandleWork reads the
 * booking reference packed by packIntent and picks an email: the stored trip's driver email, or
 * else the logged-in account's primary email. It then calls fetchUpdatedTrip, which requests the
 * trip list for that single reference when the network is available. The first returned trip
 * overwrites the stored row through the content resolver and is then shown as a trip-update
 * notification. Work enters through enqueueWork, so it runs under the fixed job id.
 */
package com.syralor.handset.notification.push.firebase.booking

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.core.app.JobIntentService
import com.syralor.handset.model.response.BookingStore
import com.syralor.handset.model.response.TripListRS
import com.syralor.handset.repository.trips.TripListData
import unnamed.AnalyticsConstants
import unnamed.ApiHeaderProvider
import unnamed.AppComponent
import unnamed.BaseRequest
import unnamed.NetworkChecker
import unnamed.NotificationHelper
import com.syralor.network.controller.RequestController
import com.syralor.handset.model.response.Trip
import com.syralor.handset.provider.TripContract

class UpdateTripNotificationService : JobIntentService() {

    override fun onHandleWork(intent: Intent) {
        val bookingRef = intent.getStringExtra(BOOKING_REF_KEY)
        // A missing or empty reference ends the work without any request.
        if (!TextUtils.isEmpty(bookingRef)) {
            if (AnalyticsConstants.DEV_LOGGING) {
            }
            val trip = TripContract.findTrip(applicationContext, bookingRef)
            val email: String?
            if (trip != null) {
                email = trip.booking.driverInfo.email
            } else {
                val account = AppComponent.get(this).loginModule().loginStore.getLogin()
                email = account?.identity?.primaryEmail?.emailAddress
            }
            // If neither the stored trip nor the login yields an email, nothing is fetched or
            // shown.
            email?.let {
                val updatedTrip = fetchUpdatedTrip(email, bookingRef)
                // The result is null when offline, on an error or null response, or when the trip
                // list is empty, and no notification is built in those cases.
                if (updatedTrip != null) {
                    NotificationHelper.buildTripUpdateNotification(applicationContext, updatedTrip)
                }
            }
        }
    }

    fun fetchUpdatedTrip(email: String?, bookingRef: String?): Trip? {
        var updatedTrip: Trip? = null

        // The request holds exactly one reference, so only the first trip of the response is used.
        val refs = ArrayList<BookingStore>(1)

        refs.add(BookingStore(email, bookingRef))

        val isNetworkAvailable = NetworkChecker.isNetworkAvailable(applicationContext)

        // When offline the method returns null at once, and the work is not re-enqueued.
        if (isNetworkAvailable) {
            if (AnalyticsConstants.DEV_LOGGING) {
            }

            val requestController = RequestController(this, ApiHeaderProvider.getHeaders(applicationContext))
            // JobIntentService runs onHandleWork off the main thread, so the returned wrapper is
            // used directly in this method.
            val wrapperObject = requestController.doRequestFuture(
                BaseRequest(
                    TripListData(refs, true),
                    ApiHeaderProvider.getHeaders(this),
                    RequestController.getTrackingCode(this),
                    null, 64
                )
            )

            if (wrapperObject != null) {
                if (!wrapperObject.hasError()) {
                    val trW = wrapperObject as TripListRS
                    val tripList = trW.tripListRS
                    if (tripList != null && tripList.trips != null && tripList.trips.isNotEmpty()) {
                        updatedTrip =  tripList.trips[0]
                        // The database row is updated before onHandleWork builds the notification
                        // from the same trip object.
                        updateTripsInDB(updatedTrip)
                    }
                } else {
                    val error = wrapperObject.getError()
                    val errorMessage = if (error == null) "" else error.message
                    if (AnalyticsConstants.DEV_LOGGING) {
                    }
                }
            } else {
                if (AnalyticsConstants.DEV_LOGGING) {
                }
            }
        }

        return updatedTrip
    }

    private fun updateTripsInDB(trip: Trip?) {
        val contentResolver = contentResolver

        val tripUri = TripContract.uriForTrip(trip)
        val selectionArgs = arrayOf(trip!!.booking.reference)

        // Rows whose booking_ref equals the trip's reference are overwritten with values built
        // from the trip together with the session's non-CRM bookings.
        contentResolver.update(
            tripUri,
            TripContract.buildContentValues(
                trip,
                AppComponent.get(this).sessionManager.getNonCrmBookings()
            ),
            "booking_ref = ? ",
            selectionArgs
        )
    }

    companion object {

        val TAG = UpdateTripNotificationService::class.java.simpleName
        const val BOOKING_REF_KEY = "bookingReference"

        /**
         * Every call uses the same job id, so all trip-update work for this service shares a
         * single job queue.
         */
        fun enqueueWork(context: Context, work: Intent) {
            JobIntentService.enqueueWork(
                context,
                UpdateTripNotificationService::class.java,
                AnalyticsConstants.UPDATE_TRIP_NOTIFICATION_JOB_ID,
                work
            )
        }

        fun packIntent(context: Context, keyValues: Map<String, String>): Intent {
            val intent = Intent(context, UpdateTripNotificationService::class.java)
            // Copies only bookingReference; if that entry is absent, the extra is null and
            // onHandleWork skips the work.
            intent.putExtra(BOOKING_REF_KEY, keyValues[BOOKING_REF_KEY])
            return intent
        }

    }
}
