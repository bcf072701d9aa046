/*
 * Error event fixed to the ERROR type, whose Moshi @Json names map the class and name enums to
 * their JSON strings.
 */
package com.syralor.components.entities.events.request

import com.syralor.components.entities.events.EventType
import java.time.LocalDateTime
import java.time.ZoneOffset
import com.squareup.moshi.Json

internal data class ErrorEvent(
    val parameters: ErrorParameters,
    val time: LocalDateTime = LocalDateTime.now(ZoneOffset.UTC)
) : Event(EventType.ERROR) {

    enum class Class {
        @Json(name = "ServerError")
        SERVER_ERROR,
        @Json(name = "NetworkError")
        NETWORK_ERROR,
    }

    enum class Name {
        @Json(name = "PageLoadFailed")
        PAGE_LOAD_FAILED
    }
}
