/*
 * Response model whose trip list is parsed in; callers can read it but not set it.
 */
package com.syralor.handset.repository.trips

import androidx.annotation.Keep

import com.syralor.handset.model.response.BaseResponse
import com.syralor.handset.model.response.Trip

@Keep
class TripListRS : BaseResponse() {

    var trips: List<Trip>? = null
        private set
}
