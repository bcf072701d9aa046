/*
 * Declares one method, getTrips, which returns a List of TripSummary.
 */
package unnamed

import com.syralor.handset.model.response.TripSummary

/**
 * Provides trip summaries.
 */
interface TripsProvider {

    fun getTrips(): List<TripSummary>

}
