/*
 * Holds one Status string, which Gson maps from a JSON key named Status.
 */
package com.syralor.handset.model.response

import androidx.annotation.Keep

@Keep
data class CancelBookingRS(val Status: String)
