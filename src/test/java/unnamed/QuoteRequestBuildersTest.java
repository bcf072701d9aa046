/*
 * Drives one booking through three legacy calls in order: save a quote, convert it into a booking
 * paid by a vaulted card, then amend its dates and driver name. Each payload goes out through
 * send, which posts it as a form field and pumps the main looper until Volley's future completes.
 * The quote reference from the save answer ties the later steps together, and the same Booking
 * object is filled in further between steps. After the convert, the test reads the entry
 * TestBackend's store holds under that reference.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.volley.toolbox.RequestFuture;
import com.google.gson.JsonObject;
import com.syralor.backend.BackendServer;
import com.syralor.backend.TestBackend;
import com.syralor.cardvaultservice.CardVaultHelper;
import com.syralor.handset.model.response.Booking;
import com.syralor.handset.model.response.BookingStore;
import com.syralor.handset.model.response.Country;
import com.syralor.handset.model.response.CreditCard;
import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.Driver;
import com.syralor.handset.model.response.Quote;
import com.syralor.handset.model.response.Vehicle;
import com.syralor.handset.model.response.gson.ApiVehicle;
import com.syralor.handset.model.response.gson.Date;
import com.syralor.handset.model.response.gson.DriverInfo;
import com.syralor.handset.model.response.gson.DriverName;
import com.syralor.handset.model.response.gson.Location;
import com.syralor.handset.model.response.gson.VehicleInfo;
import com.syralor.network.BackendUrl;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;

import org.joda.time.LocalDateTime;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * A quote saved with QuoteJsonBuilder's SaveQuoteRQ, booked with ConvertQuoteRequestBuilder's
 * ConvertQuoteRQ and amended with AmendRequestBuilder's AppAmendRQ, sent as RequestController sends
 * legacy requests, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteRequestBuildersTest {

    /**
     * The RequestFuture is both the success and the error listener, so the loop can wait on it
     * alone. The JSON is URL-encoded in UTF-8 behind json= to form the request body.
     */
    private static JSONObject send(Application app, JSONObject payload) throws Exception {
        RequestFuture<String> future = RequestFuture.newFuture();
        StringPostRequest request = new StringPostRequest(1, BackendUrl.of("https://mapi.service.example/service/ServiceRequest.do"),
                future, future, 6, app, "json=" + URLEncoder.encode(payload.toString(), "UTF-8"));
        VolleyHelper.getInstance(app).getRequestQueue().add(request);
        // Volley delivers answers on the main looper, so the looper is idled between 10 ms sleeps,
        // up to 500 times or about 5 seconds. get() then returns the body, or throws if the
        // request failed.
        for (int i = 0; i < 500 && !future.isDone(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return new JSONObject(future.get());
    }

    @Test
    public void savedQuoteIsBookedWithAVaultedCardAndItsDatesAmended() throws Exception {
        BackendServer server = TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        // Installs a new CredentialProvider as the static CredentialStore.instance before any
        // request is built.
        CredentialStore.instance = new CredentialProvider(app);
        RequestParams params = new RequestParams();
        params.setmCOR(new Country("gb", "United Kingdom"));
        params.setmPrefCurr(new Currency("Pound", "GBP"));
        params.setmPrefLang("en");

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
        vehicle.getmPackage().setmId("pkg-7");
        vehicle.getmPackage().setmPickupLocationId("loc-1");
        vehicle.getmPackage().setmDropoffLocationId("loc-1");
        booking.setmVehicle(vehicle);
        // Pick-up is ten days ahead. Drop-off clones it before adding three days, because adding
        // to the same Calendar would move the pick-up too.
        Calendar pickUp = Calendar.getInstance();
        pickUp.add(Calendar.DAY_OF_YEAR, 10);
        Calendar dropOff = (Calendar) pickUp.clone();
        dropOff.add(Calendar.DAY_OF_YEAR, 3);
        booking.setmPickupDateTime(pickUp);
        booking.setmDropoffDateTime(dropOff);

        JSONObject saved = send(app, QuoteJsonBuilder.getSaveQuoteObj(params, "t1", new Quote(booking), null, false, false, null));
        // The saved quote's reference becomes the booking reference for convert and the lookup key
        // for amend.
        String quoteRef = saved.getJSONObject("SaveQuoteRS").getString("quoteRef");

        CreditCard card = new CreditCard();
        card.setmNumber("4111 1111 1111 1111");
        card.setmCCV("123");
        card.setmCardHolder("Ann Lee");
        Calendar expiry = Calendar.getInstance();
        expiry.add(Calendar.YEAR, 2);
        card.setmExpiryDate(expiry);
        // The card is tokenised through the card vault first; blockingGet waits for the result, so
        // the token is set before convert runs.
        card.setToken(CardVaultHelper.INSTANCE.generateCardToken(CardRequestFactory.getSaveCardProxyRQ(card).toString())
                .blockingGet().getToken());
        booking.setmCard(card);
        booking.setmReferenceNumber(quoteRef);

        JSONObject converted = send(app, ConvertQuoteRequestBuilder.getConvertQuoteRequest(params, "t1", booking, null, null, null));
        JSONObject rs = converted.getJSONObject("ConvertQuoteRS");
        assertEquals(quoteRef, rs.getJSONObject("Booking").getString("id"));
        assertTrue(!rs.getBoolean("failedPreAuth"));
        // The store entry under the quote reference shows that convert persisted the package id
        // and the driver e-mail.
        JsonObject stored = server.store.get("bookings", quoteRef);
        assertEquals("pkg-7", stored.getAsJsonObject("Vehicle").get("id").getAsString());
        assertEquals("ann@example.com", stored.get("email").getAsString());

        // One more rental day, by the new drop-off date the amend screen sends.
        LocalDateTime newPickUp = LocalDateTime.fromCalendarFields(pickUp).withSecondOfMinute(0).withMillisOfSecond(0);
        // Seconds and milliseconds were cut from the pick-up above, so both amend dates fall on
        // whole minutes while keeping the pick-up's day and hour.
        Location pickUpLocation = new Location();
        pickUpLocation.setId("loc-1");
        pickUpLocation.setTimeDate(new Date(newPickUp));
        Location dropOffLocation = new Location();
        dropOffLocation.setId("loc-1");
        dropOffLocation.setTimeDate(new Date(newPickUp.plusDays(4)));
        VehicleInfo vehicleInfo = new VehicleInfo();
        vehicleInfo.setVehicle(new ApiVehicle());
        vehicleInfo.getVehicle().setId("pkg-7");
        DriverInfo driverInfo = new DriverInfo();
        DriverName name = new DriverName();
        name.setFirstName("Anne");
        name.setLastName("Lee");
        driverInfo.setDriverName(name);
        driverInfo.setEmail("ann@example.com");
        driverInfo.setDriverAge(35);
        // BookingStore identifies the booking by e-mail and quote reference. The string
        // amendOptions is also the key the answer is read under below.
        JSONObject amend = send(app, AmendRequestBuilder.getAppAmendRQObj(params, "t1", pickUpLocation, dropOffLocation, vehicleInfo,
                new ArrayList<>(), null, driverInfo, null, new BookingStore("ann@example.com", quoteRef), null, "amendOptions",
                true, false, null, null, null));
        JSONObject basket = amend.getJSONObject("AppAmendRS").getJSONObject("amendOptions").getJSONObject("basket");
        // Joda's plusDays rolls into the next month, so a pick-up on the 29th of a 30-day month
        // expects drop-off day 3.
        assertEquals(newPickUp.plusDays(4).getDayOfMonth(), basket.getJSONObject("dropOffDate").getInt("day"));
        assertEquals(newPickUp.getHourOfDay(), basket.getJSONObject("pickUpDate").getInt("hour"));
        // The first name sent differs from the one saved, so this shows the amend took the new
        // name.
        assertEquals("Anne", basket.getString("firstname"));
    }
}
