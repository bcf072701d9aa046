package com.syralor.handset.repository.trips

import unnamed.Observable2
import unnamed.SealedHolder

interface TripListRQService {
    /**
     * Every outcome is wrapped in a SealedHolder, so callers must handle each variant.
     */
    fun doRequest(tripListData: TripListData): Observable2<SealedHolder<TripListRS>>
}
