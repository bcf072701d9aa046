/*
 * Holds the page an error occurred on; optional within ErrorParameters.
 */
package com.syralor.components.entities.events.request

internal data class ErrorContext(val page: String)
