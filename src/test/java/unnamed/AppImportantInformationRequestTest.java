/*
 * Checks that an important-information request for one car returns the fuel policy, mileage,
 * excess and deposit texts the app shows. The test starts TestBackend, sets up credentials,
 * Firebase and request parameters for the UK and pounds, then sends the request through
 * RequestController. The observer's callback stores the parsed answer in a field, and a polling
 * loop runs the main looper until that field is set. The order matters: everything the request
 * path reads must be in place before doRequest is called.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.syralor.backend.TestBackend;
import com.syralor.handset.model.response.AppImportantInformationRS;
import com.syralor.handset.model.response.BaseResponse;
import com.syralor.handset.model.response.Country;
import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.JSONRequestObserver;
import com.syralor.handset.model.response.Place;
import com.syralor.handset.model.response.Vehicle;
import com.syralor.network.controller.RequestController;

import org.joda.time.LocalDateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The car's important information (AppImportantInformationRQ, as CarInformationFragment sends it)
 * through RequestController against the backend stand-in: the answer carries the supplier's fuel
 * policy, the mileage for the rental's days, the excess and the deposit.
 */
@RunWith(RobolectricTestRunner.class)
public class AppImportantInformationRequestTest {

    /**
     * Set only by onRequestDone and polled by the wait loop; it stays null if the request fails or
     * never answers.
     */
    private BaseResponse answer;

    @Test
    public void importantInformationOfACarIsReadFromTheAnswer() throws Exception {
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        // Set before any request is built so the request path finds a provider bound to the test
        // application.
        CredentialStore.instance = new CredentialProvider(app);
        // Firebase refuses to initialise its default app twice in one process, so it is set up
        // only when no app exists yet.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                    .setProjectId("handset-test").setApiKey("test-key").build());
        }
        // Installs a closure that answers the same text as the Firebase project id above.
        ClosureHolder.INSTANCE.setClosure(() -> "handset-test");
        RequestParams params = new RequestParams();
        params.setmCOR(new Country("gb", "United Kingdom"));
        params.setmPrefCurr(new Currency("Pound", "GBP"));
        params.setmPrefLang("en");

        // A Budget Wheels car (200 km a day) taken at Heathrow for three days and a few hours.
        Vehicle vehicle = new Vehicle();
        vehicle.newPackageInstance();
        vehicle.getmPackage().setmId("C3");
        vehicle.getmPackage().setmRateReference("");
        Place heathrow = new Place();
        heathrow.setmId("11001");
        // The car is picked up and returned at the same place, from 10:00 on 1 May to 12:00 on 4
        // May: 74 hours, three full days plus two.
        AppImportantInformationRequest rq = new AppImportantInformationRequest(vehicle, heathrow,
                new LocalDateTime(2031, 5, 1, 10, 0), heathrow, new LocalDateTime(2031, 5, 4, 12, 0), false, 30, null);
        // Only onRequestDone records anything, so an error shows up later only as a null answer
        // failing assertNotNull.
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
        }, new BaseRequest(rq, params, "", null, 96));
        // At most 500 rounds of idling plus 10 ms, about five seconds; idling lets callbacks
        // queued on the main looper deliver the answer.
        for (int i = 0; i < 500 && answer == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        assertNotNull(answer);
        // Throws ClassCastException if the parsed answer is another response type.
        AppImportantInformationRS rs = (AppImportantInformationRS) answer;
        assertEquals("Full to Full", rs.getFuelPolicyInfo().getTitle());
        // Four started days of 200 km.
        assertEquals("800 km", rs.getMileage().getTitle());
        assertEquals("900.00 GBP", rs.getExcess().getTitle());
        assertEquals("300.00 GBP", rs.getDeposit().getTitle());
    }
}
