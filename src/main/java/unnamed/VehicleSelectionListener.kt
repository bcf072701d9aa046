/*
 * A callback contract for when a Vehicle is selected or removed and when the selection is cleared.
 */
package unnamed

import com.syralor.handset.model.response.Vehicle

interface VehicleSelectionListener {
    fun onVehicleSelected(vehicle: Vehicle)
    fun onSelectionCleared()
    fun onVehicleRemoved(vehicle: Vehicle)
}
