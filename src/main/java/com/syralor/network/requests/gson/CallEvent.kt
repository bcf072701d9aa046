package com.syralor.network.requests.gson

import java.util.Calendar
import java.util.UUID

/**
 * Represents a call event that happened during a session.
 *
 * @param platform: Platform the call occurred on.
 * @param pageUrl: URL of the page on which the call event occurred.
 * @param eventType: Here we have two different event types, more info can be found in the enum class.
 */
class CallEvent(sessionId: UUID, eventTime: Calendar, val platform: String, val pageUrl: String, val eventType: CallType) : BaseEvent(sessionId, eventTime) {

    /**
     * This enum class is used to represent the two different types of call events that we can track.
     *
     * @param value: String representation of the call type.
     */
    enum class CallType(val value: String) {
        /**
         * Same strings as the call entries in MicroConversionEvent.ContactPointEventType; keep
         * both in step when changing either.
         */
        SUPPORT_CENTRE("Tel Num Revealed"),
        SUPPLIER("Supplier Num Req")
    }

}
