/*
 * Checks BookingValidator.isBookingValid against sessions built up step by step. Helpers make a
 * Search with a chosen driver age and a Booking with or without a vehicle and a driver, and the
 * valid helper wraps them in a BookingSessionData for one step. The first test shows each later
 * step needing more of the booking filled in. The second shows that amend and quote-conversion
 * sessions are judged by their own kind of session, not by the page passed.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.other.Search;
import com.syralor.handset.model.response.Booking;
import com.syralor.handset.model.response.Driver;
import com.syralor.handset.model.response.Place;
import com.syralor.handset.model.response.Vehicle;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppState.BookingFlowStep;

/**
 * Rules of the booking-session check each booking screen runs: what a step needs depends on its
 * place in AppState.BookingFlowStep, and post-booking sessions are checked as the step they stand for.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingValidatorTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Pick-up and return at the same place, three days apart; only the driver age varies.
     */
    private static Search search(int driverAge) {
        Place place = new Place();
        place.setmId("11001");
        place.setmName("London Heathrow Airport");
        return new Search(false, driverAge, new DateTime(2031, 5, 1, 10, 0), new DateTime(2031, 5, 4, 10, 0), place, place);
    }

    private static Booking booking(boolean withVehicle, boolean withDriver) {
        Booking booking = new Booking();
        if (withVehicle) {
            Vehicle vehicle = new Vehicle();
            vehicle.newPackageInstance();
            vehicle.getmPackage().setmId("C1");
            booking.setmVehicle(vehicle);
        }
        if (withDriver) {
            Driver driver = new Driver();
            driver.setmFirstName("Ann");
            driver.setmLastName("Lee");
            driver.setmEmail("ann@example.org");
            driver.setmPhoneNumber("07700900123");
            booking.setmDriver(driver);
        }
        return booking;
    }

    /**
     * Builds a new booking-process session of the given search and booking for each check.
     */
    private boolean valid(BookingFlowStep step, Search search, Booking booking) {
        BookingSessionData session = new BookingSessionData(false, search);
        session.booking = booking;
        return BookingValidator.isBookingValid(context, step, session);
    }

    @Test
    public void eachStepNeedsWhatTheStepsBeforeItFilledIn() {
        assertTrue(valid(BookingFlowStep.SEARCH, search(30), null));
        // Age 30 passes and 17 fails, and a session without a search fails outright.
        assertFalse(valid(BookingFlowStep.SEARCH, search(17), null));
        assertFalse(valid(BookingFlowStep.SEARCH, null, null));

        // From CAR_DETAILS on, a vehicle is required; FULL_PROTECTION asks for no more than that.
        assertFalse(valid(BookingFlowStep.CAR_DETAILS, search(30), booking(false, false)));
        assertTrue(valid(BookingFlowStep.CAR_DETAILS, search(30), booking(true, false)));
        assertTrue(valid(BookingFlowStep.FULL_PROTECTION, search(30), booking(true, false)));

        // CCV also requires the driver's details.
        assertFalse(valid(BookingFlowStep.CCV, search(30), booking(true, false)));
        assertTrue(valid(BookingFlowStep.CCV, search(30), booking(true, true)));
    }

    @Test
    public void postBookingSessionsAreCheckedAsTheStepTheyStandFor() {
        // An amend has no search of its own: its step asks for nothing.
        BookingSessionData amend = new BookingSessionData(true);
        assertTrue(BookingValidator.isBookingValid(context, BookingFlowStep.CCV, amend));

        // A quote conversion is checked as MAKE_QUOTE, whatever page it is on.
        BookingSessionData quote = new BookingSessionData(booking(false, false), true, false, false);
        // Without a vehicle this booking passes CAR_DETAILS, although a plain session without one
        // failed that step above.
        assertTrue(BookingValidator.isBookingValid(context, BookingFlowStep.CAR_DETAILS, quote));
    }
}
