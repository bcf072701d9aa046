/*
 * Turns the wrapped trip list reply into a plain list of trips. Both transport failures and
 * non-success replies reach subscribers as ErrorInfo errors.
 */
package com.syralor.handset.repository.trips

import com.syralor.handset.model.response.Trip

import unnamed.BackEvent
import unnamed.CancelEvent
import unnamed.ErrorInfo
import unnamed.ErrorResponse
import io.reactivex.Single
import unnamed.SealedHolder
import unnamed.SuccessResponse

open class TripsRepository(
    private val tripListRQ: TripListRQ,
) : TripsRepositoryInterface {

    override fun doRequest(tripListData: TripListData): Single<List<Trip>> {
        val request = tripListRQ.doRequest(tripListData)
        // Only the message of an upstream error is kept, so its original exception type is lost to
        // subscribers.
        val errorHandler: (Throwable) -> Single<SealedHolder<TripListRS>> = {
            Single.error(ErrorInfo(it.message))
        }
        val withErrorHandler = request.onErrorResumeNext(errorHandler)
        // Only a SuccessResponse with non-null trips yields a value, and an empty list still
        // succeeds. Null trips, cancel, error and back cases throw inside map, and RxJava delivers
        // these as onError.
        val toTrips: (SealedHolder<TripListRS>) -> List<Trip> = { sr ->
            when (sr) {
                is SuccessResponse  -> sr.data.trips ?: throw ErrorInfo("No results")
                is CancelEvent      -> throw ErrorInfo(sr.error.id, sr.error.message)
                is ErrorResponse    -> throw ErrorInfo(sr.error.code, sr.error.message)
                is BackEvent        -> throw ErrorInfo("No network")
            }
        }
        // Errors thrown by toTrips arise after onErrorResumeNext, so errorHandler does not wrap
        // them again.
        return withErrorHandler.map(toTrips)
    }
}
