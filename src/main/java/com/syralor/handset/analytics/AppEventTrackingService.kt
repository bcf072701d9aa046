/*
 * Records user actions as analytics events and sends them off the main thread. Callers build an
 * Intent with one of the EventIntents factories, each of which stamps a Type under
 * "extra.app_event_type" and adds extras for that type, then pass the Intent to enqueue.
 * onHandleWork later reads the Type back and looks it up in labelledEvents to get a category and
 * the extra that holds the label. It then posts one micro conversion event built from them, and
 * types with no entry in that map are accepted but send nothing.
 */
package com.syralor.handset.analytics

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import androidx.core.app.JobIntentService
import androidx.fragment.app.FragmentActivity

import com.syralor.handset.controllers.SyraLorApp
import com.syralor.handset.model.other.BookingSessionData
import com.syralor.handset.model.response.Hello
import com.syralor.handset.analytics.model.EventType
import com.syralor.network.requests.gson.MicroConversionEvent

import org.json.JSONArray
import org.json.JSONObject

import unnamed.ApiContext
import unnamed.AppEventEndpoint
import unnamed.BookingUtils
import unnamed.CredentialStore
import unnamed.RequestBuilder
import unnamed.SessionCookieManager

class AppEventTrackingService : JobIntentService() {

	/**
	 * Builds Intents only, and nothing is sent until the caller passes the result to enqueue.
	 */
	object EventIntents {

		/**
		 * Every value here may be null, because each step reads through a nullable receiver with
		 * safe calls.
		 */
		fun conversionEventIntent(context: Context, bookingSessionData: BookingSessionData?, hello: Hello?, eventType: String?): Intent =
			Intent(context, AppEventTrackingService::class.java).apply {
				putExtra("extra.affiliate_code", CredentialStore.affiliateCode())
				putExtra("extra.channel", "web")
				putExtra("extra.pay_local", bookingSessionData?.isPayLocal)
				putExtra("extra.display_currency", hello?.baseCurrency?.code)
				putExtra("extra.cor", hello?.cor)
				putExtra("extra.type", eventType)
				// Inside this block `this` is the booking, or null when the session data or its
				// booking is null. Every extra set here is then null.
				with(bookingSessionData?.booking) {
					putExtra("booking_ref", this?.getmReferenceNumber())
					// The inner `with` rebinds `this` to the pickup place, so the getters below
					// read the place and not the booking.
					with(this?.getmPickupPlace()) {
						putExtra("extra.pickup_country", this?.getmCountry())
						putExtra("extra.pickup_city", this?.getmCity())
						putExtra("extra.pickup_location", this?.getmName())
						// getId gets the pay-local flag, and is called only when isPayLocal is
						// non-null; otherwise the value is null.
						putExtra("extra.pickup_location_id", (bookingSessionData?.isPayLocal)?.let { this?.getId(it) })
					}
					// Back in the outer scope, `this` is the booking again.
					putExtra("extra.pickup_date", this?.pickupDate)
					with(this?.getmDropoffPlace()) {
						putExtra("extra.dropoff_country", this?.getmCountry())
						putExtra("extra.dropoff_city", this?.getmCity())
						putExtra("extra.dropoff_location", this?.getmName())
						putExtra("extra.dropoff_location_id", (bookingSessionData?.isPayLocal)?.let { this?.getId(it) })
					}
					// Reads the booking through bookingSessionData again, which gives the same
					// value as `this?.dropoffDate` in this scope.
					putExtra("extra.dropoff_date", bookingSessionData?.booking?.dropoffDate)
				}
				// An enum is both Serializable and Parcelable, so the cast picks the Parcelable
				// putExtra overload. This matches getParcelableExtra in onHandleWork, and every
				// factory does the same.
				putExtra("extra.app_event_type", Type.CONVERSION_EVENT as Parcelable)
			}

		fun bookingConfirmationIntent(context: Context, bcUrl: String?): Intent =
			Intent(context, AppEventTrackingService::class.java)
				.apply {
					// This value becomes the label of the BOOKING_CONFIRMATION event.
					putExtra("extra.booking_reference_value", bcUrl)
					putExtra("extra.app_event_type", Type.BOOKING_CONFIRMATION as Parcelable)
				}

		fun bookingPurposeIntent(context: FragmentActivity, visitPurposeString: String): Intent =
			Intent(context, AppEventTrackingService::class.java)
				.apply {
					// Sent as the label under the BOOKING_PURPOSE category.
					putExtra("extra.booking_purpose_value", visitPurposeString)
					putExtra("extra.app_event_type", Type.BOOKING_PURPOSE as Parcelable)
				}

		fun tripListLoadTimeIntent(context: Context,
								   screen: MicroConversionEvent.TripListScreen,
								   numberOfBookings: Int,
								   timeTaken: Long,
								   error: String?): Intent =
			Intent(context, AppEventTrackingService::class.java)
				.apply {
					putExtra("extra.app_event_type", Type.TRIP_LIST_LOAD_TIME as Parcelable)
					// The cast picks the Parcelable overload, as with the type extra.
					putExtra("extra.screen", screen as Parcelable)
					putExtra("extra.number_of_bookings", numberOfBookings)
					putExtra("extra.time_taken", timeTaken)
					// The key is set only for a non-empty error, so its absence means the load had
					// no error.
					if (!error.isNullOrEmpty()) {
						putExtra("extra.error", error)
					}
				}

		fun contactPointIntent(context: Context,
							   path: String?,
							   eventType: MicroConversionEvent.ContactPointEventType): Intent =
			Intent(context, AppEventTrackingService::class.java)
				.apply {
					// The page URL extra is left out entirely when path is null.
					path?.let { putExtra("extra.contact_point_event__page_url", path) }
					putExtra("extra.contact_point_event__event_type", eventType as Parcelable)
					putExtra("extra.app_event_type", Type.CONTACT_POINT as Parcelable)
				}

		fun cancellationRetentionCallUsIntent(context: Context): Intent =
			Intent(context, AppEventTrackingService::class.java)
				.apply {
					putExtra("extra.app_event_type", Type.CANCELLATION_RETENTION_CALL_US as Parcelable)
					// This fixed text is what onHandleWork sends as the label under the
					// CONTACT_POINTS category.
					putExtra("extra.cancellation_retention_call_us_label", "Tel Num Revealed")
				}

		fun cancellationIntent(context: Context, bookingRef: String?): Intent =
			Intent(context, AppEventTrackingService::class.java)
				.apply {
					putExtra("extra.app_event_type", Type.CANCELLATION as Parcelable)
					// This fixed value, not the booking reference, is what onHandleWork sends as
					// the label.
					putExtra("extra.cancellation_label", "B")
					putExtra("booking_ref", bookingRef)
				}

		fun apiLatencyIntent(context: SyraLorApp?, label: String, latency: Long): Intent =
			Intent(context, AppEventTrackingService::class.java)
				.apply {
					putExtra("extra.app_event_type", Type.API_LATENCY as Parcelable)
					putExtra("extra.app_api_label", label)
					putExtra("extra.app_api_value", latency)
				}

		fun countrySelectorIntent(context: Context, oldCountryValue: String?, countryISOValue: String?): Intent =
			Intent(context, AppEventTrackingService::class.java)
				.apply {
					putExtra("extra.old_country_value", oldCountryValue)
					// The new country value is the one reported as the label, for this type and
					// for the onboarding variant.
					putExtra("extra.new_country_value", countryISOValue)
					putExtra("extra.app_event_type", Type.COUNTRY_SELECTOR as Parcelable)
				}

		fun countrySelectorOnBoardingIntent(context: FragmentActivity?, oldCountryValue: String?, countryISOValue: String?): Intent =
			Intent(context, AppEventTrackingService::class.java)
				.apply {
					putExtra("extra.old_country_value", oldCountryValue)
					putExtra("extra.new_country_value", countryISOValue)
					putExtra("extra.app_event_type", Type.COUNTRY_SELECTOR_ON_BOARDING as Parcelable)
				}

		fun insuranceAddedIntent(context: Context, label: String): Intent =
			Intent(context, AppEventTrackingService::class.java)
				.apply {
					putExtra("extra.app_event_type", Type.INSURANCE_ADDED as Parcelable)
					putExtra("extra.insurance_added_label", label)
				}

		fun insuranceRemovedIntent(context: Context, label: String): Intent =
			Intent(context, AppEventTrackingService::class.java)
				.apply {
					putExtra("extra.app_event_type", Type.INSURANCE_REMOVED as Parcelable)
					putExtra("extra.insurance_removed_label", label)
				}

		fun visitIntent(context: Context): Intent =
			Intent(context, AppEventTrackingService::class.java)
				.apply {
					putExtra("extra.app_event_type", Type.VISIT as Parcelable)
				}

		fun crCaseDeeplinkIntent(context: Context, trackingCode: String?): Intent =
			Intent(context, AppEventTrackingService::class.java)
				.apply {
					putExtra("extra.tracking_code", trackingCode)
					putExtra("extra.app_event_type", Type.CR_CASE_DEEPLINK as Parcelable)
				}

		fun enqueue(context: Context, intent: Intent) {
			// JobIntentService requires the same job id for all work enqueued to one service
			// class, so this constant must not vary between calls. Queued intents run one at a
			// time on a background thread.
			JobIntentService.enqueueWork(context, AppEventTrackingService::class.java, 0x11007, intent)
		}

	}

	@Keep
	enum class Type: Parcelable {
		SCREEN_VIEW,
		CONTACT_POINT,
		OFFLINE_CONTACT_POINTS_REPORT,
		TRIP_LIST_LOAD_TIME,
		VISIT,
		E_VOUCHER,
		API_LATENCY, CANCELLATION, CANCELLATION_RETENTION_CALL_US, INSURANCE_ADDED, INSURANCE_REMOVED, CONVERSION_EVENT,
		BOOKING_PURPOSE, BOOKING_CONFIRMATION, COUNTRY_SELECTOR, COUNTRY_SELECTOR_ON_BOARDING, CR_CASE_DEEPLINK;

		/**
		 * No file descriptors are written, so the contents flag is 0.
		 */
		override fun describeContents(): Int = 0

		/**
		 * Only the constant's name is parcelled.
		 */
		override fun writeToParcel(out: Parcel, flags: Int) {
			out.writeString(name)
		}

		companion object CREATOR : Parcelable.Creator<Type> {
			/**
			 * valueOf throws if the stored name matches no constant, and the `!!` throws if the
			 * string is null.
			 */
			override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

			override fun newArray(size: Int): Array<Type?> = arrayOfNulls(size)
		}
	}

	companion object {
		const val NO_FLAGS = 0
	}

	/**
	 * Sends a labelled event to the legacy service as one AppEventRQ micro conversion (category,
	 * the type's name as action, its label), with the service headers and session id that every
	 * service request carries. Types that carry no label send nothing.
	 */
	override fun onHandleWork(intent: Intent) {
		// This is null when the extra is missing.
		val type = intent.getParcelableExtra<Type>("extra.app_event_type")
		// Example: INSURANCE_ADDED maps to (INSURANCE, "extra.insurance_added_label"). VISIT,
		// API_LATENCY or a null type find no entry and return before any request is built.
		val (category, labelKey) = labelledEvents[type] ?: return
		// Supplies the session id for the event and the common headers for the request.
		val headers = RequestBuilder(ApiContext(this))
		// Example: action "INSURANCE_ADDED", the label taken from its extra, and value 0.0. If the
		// label extra is absent, getStringExtra gives null, and JSONObject.put with a null value
		// leaves "label" out of the event.
		val event = JSONObject()
			.put("sessionId", headers.sessionId)
			.put("category", category.value)
			.put("action", type!!.name)
			.put("label", intent.getStringExtra(labelKey))
			.put("value", 0.0)
		// The headers object receives the event type and a one-element events array, and is then
		// wrapped under "AppEventRQ".
		val request = headers.serviceRequestHeaders
			.put("type", EventType.MICRO_CONVERSION.value)
			.put("events", JSONArray().put(event))
		// The job's own worker thread waits for the answer, which is not read; an event that can't be
		// sent is dropped, so tracking never stops the app.
		BookingUtils.sendRequest(AppEventEndpoint, JSONObject().put("AppEventRQ", request), SessionCookieManager(this), Void::class.java)
			.onErrorComplete()
			.subscribe()
	}

	/** The category each labelled event type is reported under, and the extra that holds its label. */
	private val labelledEvents = mapOf(
		Type.INSURANCE_ADDED to (MicroConversionEvent.Category.INSURANCE to "extra.insurance_added_label"),
		Type.INSURANCE_REMOVED to (MicroConversionEvent.Category.INSURANCE to "extra.insurance_removed_label"),
		Type.CANCELLATION to (MicroConversionEvent.Category.BOOKING_CANCELLATION to "extra.cancellation_label"),
		Type.CANCELLATION_RETENTION_CALL_US to (MicroConversionEvent.Category.CONTACT_POINTS to "extra.cancellation_retention_call_us_label"),
		Type.BOOKING_PURPOSE to (MicroConversionEvent.Category.BOOKING_PURPOSE to "extra.booking_purpose_value"),
		Type.BOOKING_CONFIRMATION to (MicroConversionEvent.Category.BOOKING_CONFIRMATION to "extra.booking_reference_value"),
		Type.COUNTRY_SELECTOR to (MicroConversionEvent.Category.SETTING_COUNTRY to "extra.new_country_value"),
		Type.COUNTRY_SELECTOR_ON_BOARDING to (MicroConversionEvent.Category.SETTING_COUNTRY_ONBOARDING to "extra.new_country_value"),
		Type.CR_CASE_DEEPLINK to (MicroConversionEvent.Category.CR_CASE_DEEPLINK to "extra.tracking_code"))
}
