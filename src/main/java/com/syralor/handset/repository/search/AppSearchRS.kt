/*
 * Holds a vehicle search response as mutable fields, which stay zero, false or null until they are
 * set or filled in. The results field is private and is read and written only through its getter
 * and setter.
 */
package com.syralor.handset.repository.search

import androidx.annotation.Keep
import com.syralor.handset.model.response.Vehicle
import com.syralor.handset.model.response.ZeroResultsLocationIds
import com.syralor.handset.model.response.gson.ApiSearchVehicleInfo
import com.syralor.handset.model.response.gson.AppSearchRS_AdditionalInfo
import unnamed.MessageBanner
import unnamed.ZeroResultsMessage

@Keep
class AppSearchRS {
    var resultsTotal = 0
    var vehicles: List<Vehicle>? = null
    var zeroResultsMessage: ZeroResultsMessage? = null
    var zeroResultsLocationIds: ZeroResultsLocationIds? = null
    var additionalInfo: AppSearchRS_AdditionalInfo? = null
    var runDisplayRules = false
    var messageBanner: MessageBanner? = null
    var searchTime = 0
    var moreCarsAvailable = false
    var postProcessTime = 0

    fun getResults(): Array<ApiSearchVehicleInfo?>? {
        return results
    }

    fun setResults(results: Array<ApiSearchVehicleInfo?>?) {
        this.results = results
    }

    /**
     * Both the array and its entries may be null, and getResults returns the same array reference
     * that was passed to setResults.
     */
    private var results: Array<ApiSearchVehicleInfo?>? = null
}
