/*
 * Holds one conversion in a session as mutable properties that callers fill in after construction.
 * The base event gets the session id and a null event time, so no timestamp is set here. The
 * companion object supplies event-type strings and one key string per property.
 */
package com.syralor.network.requests.gson

import java.util.UUID

/**
 * Represents a conversion event that happened in a session.
 */
class ConversionEvent(sessionId: UUID) : BaseEvent(sessionId, null) {

    /**
     * Each JSON_ key string equals the name of the property it pairs with below; for example,
     * JSON_PAY_LOCAL is "paylocal". Renaming a property without its key breaks that match.
     */
    companion object {
        const val EVENT_AMEND : String = "amend"
        const val EVENT_BOOKING : String = "booking"
        const val EVENT_CANCEL : String = "cancel"
        const val EVENT_CONV_QUOTE : String = "conv-quote"
        const val EVENT_QUOTE : String = "quote"

        const val JSON_AFFILIATE_CODE : String = "affiliateCode"
        const val JSON_BOOKING_NUMBER : String = "bookingNumber"
        const val JSON_CHANNEL : String = "channel"
        const val JSON_COR : String = "cor"
        const val JSON_DISPLAY_CURRENCY : String = "displayCurrency"
        const val JSON_DROPOFF_CITY : String = "dropoffCity"
        const val JSON_DROPOFF_COUNTRY : String = "dropoffCountry"
        const val JSON_DROPOFF_DATE : String = "dropoffDate"
        const val JSON_DROPOFF_LOCATION : String = "dropoffLocation"
        const val JSON_DROPOFF_LOCATION_ID : String = "dropoffLocationId"
        const val JSON_PAY_LOCAL : String = "paylocal"
        const val JSON_PICKUP_CITY : String = "pickupCity"
        const val JSON_PICKUP_COUNTRY : String = "pickupCountry"
        const val JSON_PICKUP_DATE : String = "pickupDate"
        const val JSON_PICKUP_LOCATION : String = "pickupLocation"
        const val JSON_PICKUP_LOCATION_ID : String = "pickupLocationId"
        const val JSON_TYPE : String = "type"
    }

    /**
     * These text fields start as empty strings and paylocal starts as false, so they are never
     * null even if never set.
     */
    var affiliateCode : String = ""
    var channel : String = ""
    var displayCurrency : String = ""
    var cor : String = ""
    /**
     * Booking, pick-up and drop-off details stay null until a caller assigns them.
     */
    var bookingNumber : String? = null
    var dropoffCity : String? = null
    var dropoffCountry : String? = null
    var dropoffDate : String? = null
    var dropoffLocation : String? = null
    var dropoffLocationId : String? = null
    var paylocal : Boolean = false
    var pickupCity : String? = null
    var pickupCountry : String? = null
    var pickupDate : String? = null
    var pickupLocation : String? = null
    var pickupLocationId : String? = null
    var type : String = ""
}
