/*
 * Sends a rental cover request for one fixed three-day booking through RequestController and
 * checks the offered policies for two driver ages. fetch repeats all the setup each time:
 * TestBackend, credentials, a Firebase app and params, then the booking, then the request. The
 * observer stores the parsed answer in a field that fetch polls. A driver of 30 gets one policy,
 * whose excess, price and name the first test checks; a driver of 90 gets an empty list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.syralor.backend.TestBackend;
import com.syralor.handset.model.response.AppAvailableCoveragesRS;
import com.syralor.handset.model.response.BaseResponse;
import com.syralor.handset.model.response.Booking;
import com.syralor.handset.model.response.Country;
import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.Driver;
import com.syralor.handset.model.response.JSONRequestObserver;
import com.syralor.handset.model.response.Place;
import com.syralor.handset.model.response.Price;
import com.syralor.handset.model.response.Vehicle;
import com.syralor.handset.model.response.gson.CoverPolicy;
import com.syralor.network.controller.RequestController;

import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The rental cover offer (AppAvailableCoveragesRQ, as CarDetailsActivity sends it for the rental cover and CDW offers)
 * through RequestController against the backend stand-in: the cover refunds the booked car's
 * supplier excess and is priced by the rental's days; a driver the cover doesn't take gets none.
 */
@RunWith(RobolectricTestRunner.class)
public class RentalCoverRequestTest {

    /**
     * Written by the observer's onRequestDone and polled by fetch; it is reset before each
     * request.
     */
    private BaseResponse answer;

    private AppAvailableCoveragesRS fetch(int driverAge) throws Exception {
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        CredentialStore.instance = new CredentialProvider(app);
        // Firebase throws when the default app is initialised twice, so it is only set up when
        // none exists yet.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                    .setProjectId("handset-test").setApiKey("test-key").build());
        }
        ClosureHolder.INSTANCE.setClosure(() -> "handset-test");
        RequestParams params = new RequestParams();
        params.setmCOR(new Country("gb", "United Kingdom"));
        params.setmPrefCurr(new Currency("Pound", "GBP"));
        params.setmPrefLang("en");

        // An Alpha Rent car (excess 1100) at Heathrow for three days.
        Vehicle vehicle = new Vehicle();
        vehicle.newPackageInstance();
        vehicle.getmPackage().setmId("C1");
        Price price = new Price();
        price.setBasePrice(63.0);
        price.setmBaseCurrency("GBP");
        vehicle.getmPackage().setmPrice(price);
        Place heathrow = new Place();
        heathrow.setmId("11001");
        Driver driver = new Driver();
        driver.setmAge(driverAge);
        Booking booking = new Booking();
        booking.setmVehicle(vehicle);
        booking.setmPickupPlace(heathrow);
        booking.setmDropoffPlace(heathrow);
        // Calendar months count from zero, so month 4 is the fifth month; the two times sit
        // exactly three days apart at the same hour.
        booking.setmPickupDateTime(new GregorianCalendar(2031, 4, 1, 10, 0));
        booking.setmDropoffDateTime(new GregorianCalendar(2031, 4, 4, 10, 0));
        booking.setmDriver(driver);

        // Cleared so the loop waits for this request's answer. onError records nothing, so a
        // failed request leaves it null, the loop runs its full 500 rounds of about 10 ms, and
        // fetch returns null.
        answer = null;
        new RequestController(app, params).doRequest(new JSONRequestObserver() {
            @Override
            public void onRequestDone(int requestType, BaseResponse parseResult) {
                answer = parseResult;
            }

            @Override
            public void onError(String errorMessage, int errorCode, String status) {
            }

            @Override
            public void requestDone(int statusCode, int errorCode, Object element) {
            }
        }, new BaseRequest(new RentalCoverRequest(booking, false, "device-1"), params, "", null, 94));
        for (int i = 0; i < 500 && answer == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Any other response type would fail this cast with a ClassCastException.
        return (AppAvailableCoveragesRS) answer;
    }

    @Test
    public void coverOfTheSupplierExcessPricedByTheDays() throws Exception {
        AppAvailableCoveragesRS rs = fetch(30);
        assertEquals(1, rs.getCoverPolicies().size());
        CoverPolicy policy = rs.getCoverPolicies().get(0);
        assertEquals(1100.0, policy.getExcessValue(), 0.001);
        // Both values are compared within 0.001, which leaves slack for double arithmetic.
        assertEquals(19.5, policy.getPrice(), 0.001);
        assertEquals("Rental cover", policy.getContent().getPolicyName());
    }

    @Test
    public void driverOutsideTheCoverAgesGetsNoCover() throws Exception {
        // A refused age yields an empty policy list, not null.
        assertTrue(fetch(90).getCoverPolicies().isEmpty());
    }
}
