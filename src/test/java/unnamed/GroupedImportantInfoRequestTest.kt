/*
 * Sends the grouped important-info request for one car to a server started by TestBackend and
 * blocks on the Rx result, so each test inspects the sealed outcome directly. A known car yields a
 * SuccessResponse, checked by group titles and the first group's section count; an unknown car
 * yields a CancelEvent.
 */
package unnamed

import com.syralor.backend.TestBackend
import com.syralor.handset.search.cargroupedinformation.model.AppGroupedImportantInfoRQParams
import com.syralor.handset.search.cargroupedinformation.model.AppGroupedImportantInfoRS
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.GregorianCalendar

/**
 * The car details' important-info request against the backend stand-in: the car's groups
 * come back with the mileage of the rental's days, and an unknown car is refused.
 */
@RunWith(RobolectricTestRunner::class)
class GroupedImportantInfoRequestTest {

    private fun fetch(carId: String): SealedHolder<AppGroupedImportantInfoRS> {
        TestBackend.start()
        // Pickup is 10 January and drop-off 13 January, both at 10:00 (GregorianCalendar months
        // start at 0), and both at location P1, three days apart. Only the car id varies between
        // tests.
        val params = AppGroupedImportantInfoRQParams(GregorianCalendar(2027, 0, 10, 10, 0), "P1",
                GregorianCalendar(2027, 0, 13, 10, 0), "P1", carId, "", null, 30, null)
        // blockingGet waits on the calling thread for the single emitted result.
        return GroupedImportantInfoRequest(RequestHeaderProvider(RuntimeEnvironment.getApplication()), params, "xhdpi")
                .fetchGroupedImportantInfo().blockingGet()
    }

    @Test
    fun groupsOfTheCarFromItsSupplier() {
        // The cast throws if the request did not succeed.
        val answer = (fetch("C1") as SuccessResponse).data
        assertEquals(listOf("Fuel and mileage", "Excess and deposit"), answer.importantInfoList.map { it.title })
        assertEquals(2, answer.importantInfoList[0].sections.size)
    }

    @Test
    fun unknownCarIsRefused() {
        // Compares runtime classes, so the outcome must be exactly CancelEvent.
        assertEquals(CancelEvent::class.java, fetch("NO-CAR")::class.java)
    }
}
