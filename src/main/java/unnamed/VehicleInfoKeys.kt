package unnamed

import com.syralor.handset.model.response.Trip
import com.syralor.handset.model.response.gson.ApiFee

/** The fees a trip's protection card lists. */
object VehicleInfoKeys {
    /** The vehicle's fees with their terms, unfiltered, as the booking holds them. */
    @JvmStatic
    fun createKey(trip: Trip, experiments: ExperimentsProvider): ArrayList<ApiFee>? = trip.vehicleInfo.unfilteredFeesTC
}
