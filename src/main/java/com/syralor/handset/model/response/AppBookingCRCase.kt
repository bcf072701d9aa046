package com.syralor.handset.model.response

/**
 * Everything except status is nullable, so callers must handle missing action data.
 */
data class AppBookingCRCase(
		val status: CRCaseStatus, // open, closed, none, unavailable
		val actionTitle: String?,
		val actionURL: String?,
		val secret: String?
)
