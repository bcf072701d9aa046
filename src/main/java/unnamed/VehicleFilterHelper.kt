package unnamed

import com.syralor.handset.model.response.Vehicle

/**
 * What VehicleFilterManager filters with: the tag of a vehicle per group, the group texts, and a
 * context for rating and location labels.
 */
class VehicleFilterHelper(
    val tagHelper: TagHelper,
    contextHolder: AppContextHolder,
    val res: VehicleResourceProvider
) {
    val reviewHelper: AppContextHolder = contextHolder
    val rentalHelper: AppContextHolder = contextHolder

    /** Whether the vehicle's value for this group names an option of that group. */
    fun isValidValueToAdd(
        groups: LinkedHashMap<VehicleSearchFilterCategory, ItemMap>,
        vehicle: Vehicle,
        category: VehicleSearchFilterCategory,
        value: String?
    ): Boolean = value != null && groups[category]?.containsKey(value) == true

    /**
     * The vehicles that match, in every group with a checked option, one of its checked options
     * (car types match any of the vehicle's reduced categories; a checked air conditioning must
     * hold besides one of the checked transmissions).
     */
    fun filterVehicles(
        vehicles: List<Vehicle>,
        groups: Map<VehicleSearchFilterCategory, ItemMap>
    ): List<Vehicle> = vehicles.filter { vehicle ->
        groups.values.all { group ->
            val checked = group.values.filter { it.checked }.map { it.key }
            when {
                checked.isEmpty() -> true
                group.category == VehicleSearchFilterCategory.CAR_TYPE ->
                    vehicle.reducedCategories.any { it in checked }
                group.category == VehicleSearchFilterCategory.CAR_SPECIFICATION -> checked.all {
                    if (it == "Air Conditioning") vehicle.getmPackage().ismAirConditioned()
                    else vehicle.getmPackage().getmTransmission() in checked
                }
                group.category == VehicleSearchFilterCategory.SUPPLIER_RATING -> {
                    val rank = vehicle.getmPackage().getReview()?.getRatingsRankInt()
                    rank != null && checked.any { rank <= it.toInt() }
                }
                else -> tagHelper.getTag(vehicle, group.category) in checked
            }
        }
    }
}
