/*
 * Contract that returns trips as a plain list for the given request data.
 */
package com.syralor.handset.repository.trips

import com.syralor.handset.model.response.Trip

import io.reactivex.Single

interface TripsRepositoryInterface {
    fun doRequest(tripListData: TripListData): Single<List<Trip>>
}
