package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.android.volley.toolbox.RequestFuture;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.syralor.backend.TestBackend;
import com.syralor.cardvaultservice.CardVaultHelper;
import com.syralor.handset.model.response.BaseResponse;
import com.syralor.handset.model.response.Booking;
import com.syralor.handset.model.response.BookingStore;
import com.syralor.handset.model.response.Country;
import com.syralor.handset.model.response.CreditCard;
import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.Driver;
import com.syralor.handset.model.response.JSONRequestObserver;
import com.syralor.handset.model.response.Quote;
import com.syralor.handset.model.response.Trip;
import com.syralor.handset.model.response.TripList;
import com.syralor.handset.model.response.Vehicle;
import com.syralor.handset.repository.trips.TripListData;
import com.syralor.network.BackendUrl;
import com.syralor.network.controller.RequestController;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The trip list (TripListRQ, as TripListData builds it) through RequestController against the
 * backend stand-in: a quote booked with a vaulted card comes back as a trip with its places, car,
 * driver and price for its days; a reference the stand-in does not keep is left out.
 */
@RunWith(RobolectricTestRunner.class)
public class TripListRequestTest {

    private Object answer;

    private static JSONObject send(Application app, JSONObject payload) throws Exception {
        RequestFuture<String> future = RequestFuture.newFuture();
        StringPostRequest request = new StringPostRequest(1, BackendUrl.of("https://mapi.service.example/service/ServiceRequest.do"),
                future, future, 6, app, "json=" + URLEncoder.encode(payload.toString(), "UTF-8"));
        VolleyHelper.getInstance(app).getRequestQueue().add(request);
        for (int i = 0; i < 500 && !future.isDone(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return new JSONObject(future.get());
    }

    @Test
    public void aBookedQuoteComesBackAsATrip() throws Exception {
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        CredentialStore.instance = new CredentialProvider(app);
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                    .setProjectId("handset-test").setApiKey("test-key").build());
        }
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
        pickUp.add(Calendar.DAY_OF_YEAR, 10);
        Calendar dropOff = (Calendar) pickUp.clone();
        dropOff.add(Calendar.DAY_OF_YEAR, 3);
        booking.setmPickupDateTime(pickUp);
        booking.setmDropoffDateTime(dropOff);
        String reference = send(app, QuoteJsonBuilder.getSaveQuoteObj(params, "t1", new Quote(booking), null, false, false, null))
                .getJSONObject("SaveQuoteRS").getString("quoteRef");
        CreditCard card = new CreditCard();
        card.setmNumber("4111 1111 1111 1111");
        card.setmCCV("123");
        card.setmCardHolder("Ann Lee");
        Calendar expiry = Calendar.getInstance();
        expiry.add(Calendar.YEAR, 2);
        card.setmExpiryDate(expiry);
        card.setToken(CardVaultHelper.INSTANCE.generateCardToken(CardRequestFactory.getSaveCardProxyRQ(card).toString())
                .blockingGet().getToken());
        booking.setmCard(card);
        booking.setmReferenceNumber(reference);
        send(app, ConvertQuoteRequestBuilder.getConvertQuoteRequest(params, "t1", booking, null, null, null));

        ArrayList<BookingStore> stores = new ArrayList<>();
        stores.add(new BookingStore("ann@example.com", reference));
        stores.add(new BookingStore("ann@example.com", "no-such-booking"));
        new RequestController(app, params).doRequest(new JSONRequestObserver() {
            @Override
            public void onRequestDone(int requestType, BaseResponse parseResult) {
                answer = parseResult;
            }

            @Override
            public void onError(String errorMessage, int errorCode, String status) {
                answer = errorMessage;
            }

            @Override
            public void requestDone(int requestType, int statusCode, Object element) {
                answer = element;
            }
        }, new BaseRequest(new TripListData(stores), params, "t1", null, 64));
        for (int i = 0; i < 500 && answer == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        Trip[] trips = ((TripList) answer).getTrips();
        assertEquals(1, trips.length);
        Trip trip = trips[0];
        assertEquals(reference, trip.getBooking().getReference());
        assertEquals("London Heathrow Airport", trip.getBooking().getPickUpLoc().getName());
        assertEquals("Fiat 500", trip.getVehicleInfo().getVehicle().getName());
        assertEquals("Ann", trip.getBooking().getDriverInfo().getDriverName().getFirstName());
        assertEquals(63.0, trip.getAdditionalAppInfo().getFormattedPrices().getTotalPrice(), 0.001);
        assertEquals(3, (int) org.joda.time.Days.daysBetween(trip.getBooking().getPickUpLoc().getLocalDateTime(),
                trip.getBooking().getDropOffLoc().getLocalDateTime()).getDays());
    }
}
