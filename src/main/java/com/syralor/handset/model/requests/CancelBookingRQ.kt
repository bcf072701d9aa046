/*
 * Builds a booking cancellation request by adding a Booking object to a base JSON body. buildJson
 * must run before getJSONObj, because json is lateinit and is set only there.
 */
package com.syralor.handset.model.requests

import com.syralor.handset.model.core.BaseRequestData
import com.syralor.handset.model.response.CancelOption
import org.json.JSONException
import org.json.JSONObject

class CancelBookingRQ(
        private val bookingRef: String,
        private val email: String,
        private val cancelOption: CancelOption,
        private val reason: String) : BaseRequestData() {

    private lateinit var json: JSONObject

    private val requestName = TAG_ATTR_RQ_CANCEL_BOOKING_RQ


    override fun getJSONObj(): JSONObject {
        return json
    }

    override fun getRequestName(): String {
        return requestName
    }

    /**
     * JSONObject.put changes baseJson and returns it, so json is the caller's object with the
     * Booking entry added.
     */
    fun buildJson(baseJson: JSONObject) {
        json = try{
            baseJson.put(TAG_ATTR_BOOKING, JSONObject().apply {
                put(TAG_ID, bookingRef)
                put(TAG_ATTR_EMAIL, email)
                put(TAG_ATTR_REASON, reason)
                put(TAG_ATTR_CANCELLATION_OPTION_CODE, cancelOption.id)
            })
        } catch (je: JSONException) {
            JSONObject()
        }
    }

    companion object {
        private const val TAG_ATTR_RQ_CANCEL_BOOKING_RQ = "CancelBookingRQ"
        private const val TAG_ATTR_REASON = "Reason"
        private const val TAG_ATTR_EMAIL = "Email"
        private const val TAG_ATTR_BOOKING = "Booking"
        private const val TAG_ATTR_CANCELLATION_OPTION_CODE = "CancellationOptionCode"
        private const val TAG_ID = "id"
    }
}
