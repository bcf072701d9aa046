/*
 * Wraps the list of FtsPlace entries returned in this response.
 */
package com.syralor.handset.model.response

import androidx.annotation.Keep

@Keep
data class AppFtsPlacesRS(
		val places: List<FtsPlace>
)
