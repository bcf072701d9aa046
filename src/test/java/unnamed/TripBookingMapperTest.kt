/*
 * Builds the same trip JSON twice, differing only in bookingStatus.deposit, and checks the booking
 * that TripBookingMapper.buildBooking makes from it. parseTrip turns the text into a trip, and
 * buildBooking maps it with a context and a null third argument. The first booking also has its
 * payable-today amount, driver's first name, flight number, pick-up place and rental length read.
 * The formatted prices are chosen so that the balance plus the deposit equals the total (240 + 60
 * = 300), which makes it clear which of the two payable amounts was picked.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The booking that trip details, amend and payment build from a listed trip
 * (TripBookingMapper.buildBooking): what is payable today is the balance once a deposit was taken,
 * else the total; the driver, dates and places come from the trip's booking.
 */
@RunWith(RobolectricTestRunner::class)
class TripBookingMapperTest {

    /**
     * $deposit is inserted as a bare true or false, so the JSON holds a boolean and not a string.
     */
    private fun trip(deposit: Boolean) = TripBookingMapper.parseTrip("""
        {"booking": {"reference": "R123", "driverAge": 34, "driverInfo": {"email": "ann@example.org"},
          "custName": {"title": "Ms", "firstName": "Ann", "lastName": "Lee"},
          "contact": {"email": "ann@example.org", "city": "Leeds", "phone": "07700900123"},
          "airline": {"flightNo": "BA123"}, "price": {"currency": "EUR", "displayCurrency": "EUR"},
          "pickUpLoc": {"id": "1", "name": "Leeds Airport", "date": {"year": "2030", "month": "6", "day": "1", "hour": "10", "minute": "0"}},
          "dropOffLoc": {"id": "2", "name": "Leeds Station", "date": {"year": "2030", "month": "6", "day": "4", "hour": "10", "minute": "0"}}},
         "vehicleInfo": {"vehicle": {"id": "V1", "name": "Fiat 500"}, "supplier": {"name": "Avis"}},
         "voucher": {"car": {"accountNumber": "A1"}},
         "additionalAppInfo": {"bookingStatus": {"confirmed": true, "deposit": $deposit},
          "images": {}, "formattedPrices": {"formattedTotalPrice": "EUR 300.00", "formattedBalance": "EUR 240.00", "formattedDeposit": "EUR 60.00"}}}
    """.trimIndent())

    @Test
    fun payableTodayIsTheBalanceAfterADepositElseTheTotal() {
        val context = RuntimeEnvironment.getApplication()
        val paidInFull = TripBookingMapper.buildBooking(context, trip(false), null)
        // With deposit false, payable today is formattedTotalPrice.
        assertEquals("EUR 300.00", paidInFull.getmPayableToday())
        assertEquals("Ann", paidInFull.getmDriver().getmFirstName())
        assertEquals("BA123", paidInFull.getmFlightNumber())
        assertEquals("Leeds Airport", paidInFull.getmPickupPlace().getmName())
        // Pick-up is 1 June and drop-off is 4 June 2030, so the day-of-month difference is 4 − 1 =
        // 3. Subtracting days of the month only works because both dates fall in the same month.
        assertEquals(3, paidInFull.getmDropoffDateTime().get(java.util.Calendar.DAY_OF_MONTH) - paidInFull.getmPickupDateTime().get(java.util.Calendar.DAY_OF_MONTH))

        val deposit = TripBookingMapper.buildBooking(context, trip(true), null)
        // With deposit true, payable today becomes formattedBalance, 240.00 rather than the 300.00
        // total.
        assertEquals("EUR 240.00", deposit.getmPayableToday())
    }
}
