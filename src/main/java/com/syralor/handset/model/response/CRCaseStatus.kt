/*
 * Names the four states that an AppBookingCRCase status can take.
 */
package com.syralor.handset.model.response

enum class CRCaseStatus {
	OPEN,
	CLOSED,
	NONE,
	UNAVAILABLE
}
