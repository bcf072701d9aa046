/*
 * Code and resource describing what failed, carried as an error's cause.
 */
package com.syralor.components.entities.events.request

internal data class ErrorCause(
    val code: String,
    val resource: String
)
