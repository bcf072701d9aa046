/*
 * Runs a vehicle search request and converts the API results into Vehicle objects. doRequest turns
 * request failures into ErrorInfo code 1. On a successful response it fills in vehicles, and it
 * turns cancel, error and back events into ErrorInfo failures.
 */
package unnamed

import com.syralor.handset.model.response.Vehicle
import com.syralor.handset.repository.search.AppSearchRS
import io.reactivex.Single

class VehicleSearchRepository(
    private val searchRQ: SearchRequestApi
) {

    fun convertApiSearchResponse(rs: AppSearchRS?): List<Vehicle> {
        // Returns an empty list when the response or its results are null, and drops null result
        // entries.
        return rs?.getResults()?.filterNotNull()?.map {
            val v = VehicleConverter.convertApiVehicleToSearchVehicle(it.vehicleInfo, it.additionalInfo)
            v
        } ?: emptyList()
    }

    fun doRequest(searchData: AppSearchRequest): Single<AppSearchRS> {
        // Failures from the request become ErrorInfo code 1. Because this step sits before map, an
        // ErrorInfo thrown inside map passes through without being rewrapped.
        return searchRQ.doRequest(searchData)
            .onErrorResumeNext { Single.error(ErrorInfo(1, it.message)) }
            .map {
                // The when must cover every response kind; only SuccessResponse yields data, and
                // each other kind fails the Single with its own code.
                when (it) {
                    is SuccessResponse<*> -> {
                        val data = it.data as AppSearchRS
                        data.vehicles = convertApiSearchResponse(data)
                        data
                    }
                    is CancelEvent -> throw ErrorInfo(it.error.id, it.error.message)
                    is ErrorResponse<*> -> throw ErrorInfo(it.error.code, it.error.message)
                    is BackEvent -> throw ErrorInfo(101, "No network")
                }
            }
    }
}
