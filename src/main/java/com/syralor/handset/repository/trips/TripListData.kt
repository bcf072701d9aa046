/*
 * Builds the JSON body of a trip list request. Booking entries and a set of flags are added onto a
 * header object supplied by the caller, and TripListRQ then nests that object under the request
 * name. The booking array is built once, at construction.
 */
package com.syralor.handset.repository.trips

import com.syralor.handset.model.response.BookingStore

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import unnamed.BaseRequestBody
import unnamed.Logger

class TripListData @JvmOverloads constructor(
    private val bookingStores: ArrayList<BookingStore>? = null,
    private val pastAndCancelled: Boolean? = true,
    private val newVoucher: Boolean? = true,
    val addCRMDetails: Boolean = true,
) : BaseRequestBody() {

    companion object {
        private const val TAG           = "TripListData"
        private const val RQ_TRIP_LIST  = "TripListRQ"
    }

    /**
     * Each BookingStore is mapped through getBoookingStore here, so changes made to the list later
     * do not reach the request.
     */
    private val bookingsObj: JSONArray = JSONArray(bookingStores?.map { it.getBoookingStore() })

    override fun getRequestName(): String { return RQ_TRIP_LIST }

    /**
     * Writes into requestJSON itself, or into a new object when it is null, so headers and body
     * fields share one object. A null pastAndCancelled or newVoucher removes that key rather than
     * storing null. On a JSONException the partly filled object is dropped and an empty one is
     * returned.
     */
    override fun getJSONObj(requestJSON: JSONObject?): JSONObject? {
        val rq = try {
            (requestJSON ?: JSONObject()).apply {
                put("localBookings",    bookingsObj         )
                put("multiLingualSupport", true             )
                put("trimmedResponse",  true                )
                put("pastAndCancelled", pastAndCancelled    )
                put("newVoucher",       newVoucher          )
                put("showPayNowExtras", true                )
            }
        } catch (je: JSONException) {
            Logger.e(TAG, "JSON Exception at $TAG.populateRequestJSON: $je")
            JSONObject()
        }
        return rq
    }
}
