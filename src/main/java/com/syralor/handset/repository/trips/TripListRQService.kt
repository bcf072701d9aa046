/*
 * Contract for sending trip list data and getting back a wrapped TripListRS.
 */
package com.syralor.handset.repository.trips

import io.reactivex.Single
import unnamed.SealedHolder

interface TripListRQService {
    fun doRequest(tripListData: TripListData): Single<SealedHolder<TripListRS>>
}
