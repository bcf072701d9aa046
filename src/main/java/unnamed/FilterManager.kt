package unnamed

import com.syralor.handset.model.response.Vehicle

/** The filter groups built from a results list and the vehicles that pass their checked options. */
interface FilterManager {
    fun resetGroup(category: VehicleSearchFilterCategory)

    fun refreshFilteredVehicles()

    fun getVisibleGroups(): LinkedHashMap<VehicleSearchFilterCategory, ItemMap>

    fun notifyVehicles()

    fun getDisplayedVehicles(): ArrayList<Vehicle>

    fun clearSelections()

    fun getGroup(i: Int): ItemMap?
}
