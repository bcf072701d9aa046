/*
 * Checks how VehicleFilterManager narrows a list of cars: each test builds vehicles with car,
 * wraps them in manager, checks options with setItemChecked, then calls refreshFilteredVehicles
 * before reading getDisplayedVehicles. The expected lists keep the order the cars were given in.
 * Options in different groups must all match, options in one group match if any does, and a
 * selection that matches nothing shows the whole list. After clearSelections the list is read back
 * with no refresh.
 */
package unnamed

import com.syralor.handset.model.response.SupplierVehicle
import com.syralor.handset.model.response.Vehicle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The results filter's rules: checked options narrow the list, and no match shows every car. */
@RunWith(RobolectricTestRunner::class)
class VehicleFilterManagerTest {

    /**
     * Only the name, transmission and supplier are set, so a test that filters on another field
     * sets it on the car this returns, as the seats test does.
     */
    private fun car(name: String, supplier: String, transmission: String): Vehicle {
        val vehicle = Vehicle()
        vehicle.newPackageInstance()
        vehicle.getmPackage().setmName(name)
        vehicle.getmPackage().setmTransmission(transmission)
        vehicle.getmPackage().setmSupplier(SupplierVehicle().apply { setSupplierName(supplier) })
        return vehicle
    }

    private fun manager(vehicles: List<Vehicle>): VehicleFilterManager {
        val app = RuntimeEnvironment.getApplication()
        return VehicleFilterManager(
            ExperimentsProvider(ExperimentsRepository.getInstance(app)), true, false, true,
            VehicleFilterHelper(TagHelper(), AppContextHolder(app), VehicleResourceProvider(app)), vehicles
        )
    }

    @Test
    fun seatsMakeTheirOwnFilterGroup() {
        val fiat = car("Fiat 500", "Alpha Rent", "Manual").apply { getmPackage().setmNumberSeats("4") }
        val golf = car("VW Golf", "Alpha Rent", "Manual").apply { getmPackage().setmNumberSeats("5") }
        val filters = manager(listOf(fiat, golf))

        filters.setItemChecked(FilterCategory.SEATS, "4", true)
        filters.refreshFilteredVehicles()
        assertEquals(listOf(fiat), filters.getDisplayedVehicles())
    }

    @Test
    fun checkedOptionsNarrowTheListAcrossGroupsAndNoMatchShowsEveryCar() {
        val fiat = car("Fiat 500", "Alpha Rent", "Manual")
        val golf = car("VW Golf", "Alpha Rent", "Automatic")
        val bmw = car("BMW 3 Series", "Beta Cars", "Automatic")
        val filters = manager(listOf(fiat, golf, bmw))

        filters.setItemChecked(FilterCategory.SUPPLIER, "Alpha Rent", true)
        filters.refreshFilteredVehicles()
        assertEquals(listOf(fiat, golf), filters.getDisplayedVehicles())

        // A second group narrows within the first: Alpha Rent's automatic car.
        filters.setItemChecked(FilterCategory.CAR_SPECIFICATION, "Automatic", true)
        // Alpha Rent keeps the Fiat and the Golf, and Automatic then keeps only the Golf, so every
        // checked group has to match.
        filters.refreshFilteredVehicles()
        assertEquals(listOf(golf), filters.getDisplayedVehicles())

        // Manual and automatic together match either transmission.
        filters.setItemChecked(FilterCategory.CAR_SPECIFICATION, "Manual", true)
        // Manual or Automatic within Alpha Rent matches both of its cars.
        filters.refreshFilteredVehicles()
        assertEquals(listOf(fiat, golf), filters.getDisplayedVehicles())

        // Beta Cars has no manual car: no match shows every car.
        filters.setItemChecked(FilterCategory.SUPPLIER, "Alpha Rent", false)
        filters.setItemChecked(FilterCategory.SUPPLIER, "Beta Cars", true)
        filters.setItemChecked(FilterCategory.CAR_SPECIFICATION, "Automatic", false)
        // Now Beta Cars and Manual are checked, and Beta Cars' only car is automatic, so nothing
        // matches and all three cars come back in their order.
        filters.refreshFilteredVehicles()
        assertEquals(listOf(fiat, golf, bmw), filters.getDisplayedVehicles())

        // Clearing is expected to update the displayed list without a refresh.
        filters.clearSelections()
        assertEquals(listOf(fiat, golf, bmw), filters.getDisplayedVehicles())
    }
}
