/*
 * Checks BookingSessionData built from Gson-parsed trips and from its search, booking and flag
 * constructors. It covers three things: the rental length in days, the pay-local flag taken from
 * the vehicle's rate reference, and which constructors mark a session as post-booking or as in the
 * booking process. The trip helper builds the nested JSON that a Trip parses from, and the date
 * helper fills each location's date object, always in the same year.
 */
package com.syralor.handset.model.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.syralor.handset.model.response.Booking;
import com.syralor.handset.model.response.Trip;

import org.junit.Test;

/** Rules of the booking session: the flow flags each mode sets and the rental length of a trip. */
public class BookingSessionDataTest {

    /**
     * Both locations get the same id and time zone, so only the dates differ between trips.
     * String.format places the date fragment inside the date braces, so the fragment must be bare
     * key-value pairs, which is what date returns.
     */
    private static Trip trip(String pickUp, String dropOff, String rateReference) {
        String loc = "{\"id\":\"11001\",\"timeZone\":\"+0\",\"date\":{%s}}";
        String json = "{\"booking\":{\"reference\":\"5001\",\"pickUpLoc\":" + String.format(loc, pickUp)
                + ",\"dropOffLoc\":" + String.format(loc, dropOff)
                + ",\"vehicleInfo\":{\"vehicle\":{\"name\":\"VW Golf\",\"rateReference\":\"" + rateReference + "\"}}}}";
        return new Gson().fromJson(json, Trip.class);
    }

    /**
     * Every value is a quoted string and the minute is always zero, so the hour alone sets the
     * time of day; for example, date(7, 4, 15) gives month 7, day 4, hour 15.
     */
    private static String date(int month, int day, int hour) {
        return "\"year\":\"2030\",\"month\":\"" + month + "\",\"day\":\"" + day + "\",\"hour\":\"" + hour + "\",\"minute\":\"0\"";
    }

    @Test
    public void rentalLengthCountsWholeDaysAndOneMoreFromAMonth() {
        // 1 July 10:00 to 4 July 10:00, the same hour at both ends, gives exactly three days.
        assertEquals(3, new BookingSessionData(trip(date(7, 1, 10), date(7, 4, 10), ""), null).bookingLength);
        // A part day is not counted.
        assertEquals(3, new BookingSessionData(trip(date(7, 1, 10), date(7, 4, 15), ""), null).bookingLength);
        // 1 July to 5 August: 35 whole days, and a month or more counts one day more.
        assertEquals(36, new BookingSessionData(trip(date(7, 1, 10), date(8, 5, 10), ""), null).bookingLength);
    }

    @Test
    public void payLocalFollowsTheTripsRateReference() {
        // A non-empty rate reference sets isPayLocal; the next line expects a blank reference, a
        // single space, to leave it false as well.
        assertTrue(new BookingSessionData(trip(date(7, 1, 10), date(7, 4, 10), "R1"), null).isPayLocal);
        assertFalse(new BookingSessionData(trip(date(7, 1, 10), date(7, 4, 10), " "), null).isPayLocal);
    }

    @Test
    public void aNewSearchIsABookingProcessAndPostBookingModesAreNot() {
        // The Search is built from two nulls, and the session made from it is expected to be in
        // the booking process and not post-booking.
        BookingSessionData search = new BookingSessionData(false, new Search(null, null));
        assertFalse(search.isPostBooking());
        assertTrue(search.isBookingProcess);

        // With this flag combination a booking session counts as post-booking and leaves the
        // booking process, unlike the single-argument booking constructor below.
        BookingSessionData quote = new BookingSessionData(new Booking(), true, false, false);
        assertTrue(quote.isPostBooking());
        assertFalse(quote.isBookingProcess);

        BookingSessionData booking = new BookingSessionData(new Booking());
        assertFalse(booking.isPostBooking());
        assertTrue(booking.isBookingProcess);

        // The single-boolean constructor given true is expected to be post-booking.
        assertTrue(new BookingSessionData(true).isPostBooking());
    }
}
