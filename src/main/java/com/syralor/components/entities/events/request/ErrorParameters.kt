/*
 * Payload of an ErrorEvent; context and message may be null, but cause may not.
 */
package com.syralor.components.entities.events.request

internal data class ErrorParameters(
    val `class`: ErrorEvent.Class,
    val name: ErrorEvent.Name,
    val context: ErrorContext?,
    val cause: ErrorCause,
    val message: String?,
)
