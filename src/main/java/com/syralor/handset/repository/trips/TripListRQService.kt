package com.syralor.handset.repository.trips

import io.reactivex.Single as Observable2
import unnamed.SealedHolder

interface TripListRQService {
    /**
     * Every outcome is wrapped in a SealedHolder, so callers must handle each variant.
     */
    fun doRequest(tripListData: TripListData): Observable2<SealedHolder<TripListRS>>
}
