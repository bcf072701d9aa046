/*
 * Runs the booking and trip-list requests through RequestController with no screen involved. await
 * hands the controller an observer that records whatever its callbacks deliver, and pumps the main
 * looper until something arrives. The test prepares credentials, Firebase and a closure, then
 * builds a three-day booking with rental cover. It sends the booking first with no card token,
 * then with a vault token. It then lists the trips for the new reference plus an unknown one, and
 * checks the trip and what TripBookingMapper derives from it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.syralor.backend.TestBackend;
import com.syralor.cardvaultservice.CardVaultHelper;
import com.syralor.handset.model.response.BaseResponse;
import com.syralor.handset.model.response.Booking;
import com.syralor.handset.model.response.BookingStore;
import com.syralor.handset.model.response.Country;
import com.syralor.handset.model.response.CoverPolicyType;
import com.syralor.handset.model.response.CreditCard;
import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.Driver;
import com.syralor.handset.model.response.JSONRequestObserver;
import com.syralor.handset.model.response.Trip;
import com.syralor.handset.model.response.TripList;
import com.syralor.handset.model.response.Vehicle;
import com.syralor.handset.model.response.gson.CoverPolicy;
import com.syralor.handset.repository.trips.TripListData;
import com.syralor.network.controller.RequestController;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * A booking made with RequestController's MakeBookingRQ and read back with the trip list
 * (TripListRQ, as TripListData builds it) against the backend stand-in: a card that is not vaulted
 * is refused; the booking comes back as a trip with its places, car, driver, price and rental cover for its days;
 * a reference the stand-in does not keep is left out.
 */
@RunWith(RobolectricTestRunner.class)
public class TripListRequestTest {

    /** Sends one request through the controller and waits for what its observer is handed. */
    private static Object await(java.util.function.Consumer<JSONRequestObserver> send) throws InterruptedException {
        // A one-element array so the anonymous observer can write the result, which a captured
        // local variable could not.
        Object[] answer = new Object[1];
        // Each callback stores its value in the same slot. An error stores only its message, a
        // String, so the caller's cast then throws.
        send.accept(new JSONRequestObserver() {
            @Override
            public void onRequestDone(int requestType, BaseResponse parseResult) {
                answer[0] = parseResult;
            }

            @Override
            public void onError(String errorMessage, int errorCode, String status) {
                answer[0] = errorMessage;
            }

            @Override
            public void requestDone(int requestType, int statusCode, Object element) {
                answer[0] = element;
            }
        });
        // Up to 500 rounds of about 10 ms. If no callback fires, await returns null.
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return answer[0];
    }

    @Test
    public void aBookingMadeComesBackAsATrip() throws Exception {
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        CredentialStore.instance = new CredentialProvider(app);
        // initializeApp throws when the default app already exists in the process, so it is only
        // called when no FirebaseApp has been set up.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                    .setProjectId("handset-test").setApiKey("test-key").build());
        }
        // The closure returns the same identifier used as the Firebase project id.
        ClosureHolder.INSTANCE.setClosure(() -> "handset-test");
        RequestParams params = new RequestParams();
        params.setmCOR(new Country("gb", "United Kingdom"));
        params.setmPrefCurr(new Currency("Pound", "GBP"));
        params.setmPrefLang("en");

        // A Fiat 500 (21.00 GBP a day) at Heathrow for three days.
        Booking booking = new Booking();
        Driver driver = new Driver();
        driver.setmTitle("Ms");
        driver.setmFirstName("Ann");
        driver.setmLastName("Lee");
        driver.setmEmail("ann@example.com");
        driver.setmAge(35);
        booking.setmDriver(driver);
        Vehicle vehicle = new Vehicle();
        vehicle.newPackageInstance();
        vehicle.getmPackage().setmId("C1");
        vehicle.getmPackage().setmPickupLocationId("11001");
        vehicle.getmPackage().setmDropoffLocationId("11001");
        booking.setmVehicle(vehicle);
        Calendar pickUp = Calendar.getInstance();
        // Pick-up is ten days from now and drop-off three days after that, which makes the three
        // rental days used in the price checks.
        pickUp.add(Calendar.DAY_OF_YEAR, 10);
        Calendar dropOff = (Calendar) pickUp.clone();
        dropOff.add(Calendar.DAY_OF_YEAR, 3);
        booking.setmPickupDateTime(pickUp);
        booking.setmDropoffDateTime(dropOff);
        CreditCard card = new CreditCard();
        card.setmNumber("4111 1111 1111 1111");
        card.setmCCV("123");
        card.setmCardHolder("Ann Lee");
        Calendar expiry = Calendar.getInstance();
        // The card expires two years from now.
        expiry.add(Calendar.YEAR, 2);
        card.setmExpiryDate(expiry);
        booking.setmCard(card);
        // With the rental cover that car details offered (RC-EXCESS at 6.50 a day).
        booking.setCoverPolicy(new CoverPolicy(0, null, "GBP", "RC-EXCESS", 0, "RC-EXCESS-6.5", null, null, null, 0, null, null, null, null,
                false, CoverPolicyType.EXTRA_COVER));
        // Marks the cover as added; the cover object alone is set just above.
        booking.setRentalCoverPolicyAdded(true);
        RequestController controller = new RequestController(app, params);

        // Without a vault token the card is refused before anything is sent.
        Booking refused = (Booking) await(observer -> controller.doBookingRequest(observer, booking, false, false, false, null, false));
        // The refusal arrives as a Booking through the normal callback, carrying error code "63",
        // and not through onError.
        assertEquals("63", refused.getmErrorCode());

        // The card's proxy request JSON is sent to the vault helper, and blockingGet waits for the
        // Single before the token is put on the same card.
        card.setToken(CardVaultHelper.INSTANCE.generateCardToken(CardRequestFactory.getSaveCardProxyRQ(card).toString())
                .blockingGet().getToken());
        // The same Booking object is sent again, now with its card token.
        Booking made = (Booking) await(observer -> controller.doBookingRequest(observer, booking, false, false, false, null, false));
        String reference = made.getmReferenceNumber();
        assertNotNull(reference);
        // A successful booking carries a null or empty error code.
        assertTrue(made.getmErrorCode() == null || made.getmErrorCode().isEmpty());

        ArrayList<BookingStore> stores = new ArrayList<>();
        stores.add(new BookingStore("ann@example.com", reference));
        // A reference the backend does not hold, paired with the same email.
        stores.add(new BookingStore("ann@example.com", "no-such-booking"));
        TripList list = (TripList) await(observer -> controller.doRequest(observer, new BaseRequest(new TripListData(stores), params, "t1", null, 64)));
        Trip[] trips = list.getTrips();
        // Only the real reference comes back; the unknown one gives no trip and no error.
        assertEquals(1, trips.length);
        Trip trip = trips[0];
        assertEquals(reference, trip.getBooking().getReference());
        assertEquals("London Heathrow Airport", trip.getBooking().getPickUpLoc().getName());
        assertEquals("Fiat 500", trip.getVehicleInfo().getVehicle().getName());
        assertEquals("Ann", trip.getBooking().getDriverInfo().getDriverName().getFirstName());
        // 21.00 a day × 3 days = 63.00. The cover is priced apart from this total: 6.50 × 3 =
        // 19.50, checked last.
        assertEquals(63.0, trip.getAdditionalAppInfo().getFormattedPrices().getTotalPrice(), 0.001);
        // Counted from the pick-up and drop-off local date-times, which are three days apart.
        assertEquals(3, (int) org.joda.time.Days.daysBetween(trip.getBooking().getPickUpLoc().getLocalDateTime(),
                trip.getBooking().getDropOffLoc().getLocalDateTime()).getDays());
        // Trip details build the booking from the listed trip: customer, contact, age, flight, car.
        Booking details = TripBookingMapper.buildBooking(app, trip, null);
        assertEquals("Lee", details.getmDriver().getmLastName());
        assertEquals("ann@example.com", details.getmDriver().getmEmail());
        // The age set on the driver survives the booking, the trip list and the mapping back into
        // a booking.
        assertEquals(35, details.getmDriver().getmAge());
        // The amend URL carries the email URL-encoded, so its @ appears as %40, followed by the
        // new reference.
        assertTrue(trip.getAdditionalAppInfo().getAmendUrl().contains("AmendMyBooking.do?booking.contact.email=ann%40example.com&booking.reference=" + reference));
        // Its trip keeps the cover it was booked with, priced for its days.
        assertEquals(19.5, TripBookingMapper.getRentalCoverPolicy(trip).getPrice(), 0.001);
    }
}
