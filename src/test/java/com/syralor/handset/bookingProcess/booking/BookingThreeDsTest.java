/*
 * Runs the make-booking screen for card bookings under Robolectric, against a test backend that
 * holds vaulted cards and bookings. vaultedCard writes a card straight into the server's cards
 * store, and cardBooking attaches its token to a priced booking. run then idles BookingActivity
 * until it finishes or records an error. Some tests swap one backend handler for a fixed answer
 * through server.service and restore the handlers with BookingHandlers.register in a finally
 * block. Every test ends by reading the booking stored under the session's reference.
 */
package com.syralor.handset.bookingProcess.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.webkit.WebView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.syralor.backend.BackendServer;
import com.syralor.backend.BookingHandlers;
import com.syralor.backend.TestBackend;
import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.response.Booking;
import com.syralor.handset.model.response.Contract;
import com.syralor.handset.model.response.CreditCard;
import com.syralor.handset.model.response.Driver;
import com.syralor.handset.model.response.Hello;
import com.syralor.handset.model.response.Price;
import com.syralor.handset.model.response.Vehicle;

import java.util.Calendar;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppComponentHolder;
import unnamed.AppState;
import unnamed.BillingAddressCaptureFragment;
import unnamed.ThreeDsChallengeFragment;
import com.syralor.handset.model.threeds.BillingAddress;
import com.syralor.handset.threeds.R;

/**
 * Make the booking with a card (its 3DS step): the screen asks the 3DS pre-check for the card;
 * a card the answer asks no 3DS version of goes straight on to MakeBookingRQ, and a card with a
 * billing address is authenticated frictionless (AppThreeDsAuthRQ) before the booking is made.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingThreeDsTest {

    private Application app;
    private BackendServer server;

    @Before
    public void setUp() {
        // The server is kept so tests can seed cards, override handlers and read stored bookings.
        server = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        // initializeApp rejects a second default app, so it is only called when none exists for
        // this application.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                    .setProjectId("handset-test").setApiKey("test-key").build());
        }
        AppComponentHolder.INSTANCE.get(app).helloModule().getHelloStore().save(new Gson().fromJson("{\"COR\":\"gb\",\"Language\":\"en\",\"BaseCurrencyFormat\":{\"code\":\"GBP\"},\"DisplayCurrencyFormat\":{\"code\":\"GBP\"},\"parameters\":{}}", Hello.class), true);
    }

    /**
     * Stores a card under a new random UUID token with the given 3DS version text and, if asked, a
     * billing address, so each call yields a distinct card. The token is returned for cardBooking.
     */
    private String vaultedCard(String threeDsVersion, boolean billingAddress) {
        String token = UUID.randomUUID().toString();
        JsonObject card = new JsonObject();
        card.addProperty("token", token);
        card.addProperty("threeDsVersion", threeDsVersion);
        if (billingAddress) {
            JsonObject address = new JsonObject();
            address.addProperty("street", "1 High St");
            address.addProperty("city", "Leeds");
            address.addProperty("postalCode", "LS1 1AA");
            address.addProperty("country", "GB");
            card.add("billingAddress", address);
        }
        server.store.put("cards", token, card);
        return token;
    }

    /**
     * Builds a booking paid by the given token: card type 1, pay-local off, price 120.0 GBP with
     * the same base price and currency, and a contract needing no guarantee.
     */
    private Booking cardBooking(String token) {
        Booking booking = new Booking();
        Driver driver = new Driver();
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
        vehicle.getmPackage().setmIsPayLocal(false);
        Price price = new Price();
        price.setmPrice("120.0");
        price.setBasePrice(120.0);
        price.setmCurrency("GBP");
        price.setmBaseCurrency("GBP");
        vehicle.getmPackage().setmPrice(price);
        booking.setmVehicle(vehicle);
        CreditCard card = new CreditCard();
        card.setToken(token);
        card.setmType(1);
        booking.setmCard(card);
        Contract contract = new Contract();
        contract.setGuaranteeNecessary(false);
        booking.setContract(contract);
        Calendar pickUp = Calendar.getInstance();
        pickUp.add(Calendar.DAY_OF_YEAR, 10);
        Calendar dropOff = (Calendar) pickUp.clone();
        dropOff.add(Calendar.DAY_OF_YEAR, 3);
        booking.setmPickupDateTime(pickUp);
        booking.setmDropoffDateTime(dropOff);
        return booking;
    }

    /**
     * Sets isBookingProcess on the session as well, then waits exactly as in the pay-local tests:
     * finishing, an error code leaving Integer.MIN_VALUE, or 500 rounds of 10 ms.
     */
    private BookingActivity run(Booking booking) throws InterruptedException {
        BookingSessionData session = new BookingSessionData();
        session.booking = booking;
        session.isBookingProcess = true;
        AppState.setBookingSessionData(app, session);
        BookingActivity activity = Robolectric.buildActivity(BookingActivity.class).setup().get();
        for (int i = 0; i < 500 && !activity.isFinishing() && activity.bookingErrorCode == Integer.MIN_VALUE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return activity;
    }

    @Test
    public void cardWithoutThreeDsGoesStraightToTheBooking() throws Exception {
        run(cardBooking(vaultedCard("none", false)));

        // Reading the reference from the session booking checks that the activity stored the
        // server's answer there.
        String reference = AppState.get(app).booking.getmReferenceNumber();
        assertNotNull(server.store.get("bookings", reference));
    }

    @Test
    public void versionOneCardPassesEnrollmentAndIsBookedWithItsAuthentication() throws Exception {
        run(cardBooking(vaultedCard("v1", false)));

        String reference = AppState.get(app).booking.getmReferenceNumber();
        // A threeDSecure field on the stored booking shows the authentication result was sent with
        // the booking request.
        assertNotNull(server.store.get("bookings", reference).get("threeDSecure"));
    }

    /**
     * With 3DS on, a card the vault holds no billing address for gets the billing address form
     * over the booking screen; the confirmed address is attached to the card, then the card is
     * authenticated and the booking made.
     */
    @Test
    public void withThreeDsOnTheBillingAddressIsAskedAttachedAndTheCardBooked() throws Exception {
        // Overwrites the Hello saved in setUp with one that also lists a fully-on threeDs
        // experiment, before the activity is built. The billing address form only appears under
        // that setting.
        AppComponentHolder.INSTANCE.get(app).helloModule().getHelloStore().save(new Gson().fromJson("{\"COR\":\"gb\",\"Language\":\"en\",\"BaseCurrencyFormat\":{\"code\":\"GBP\"},\"DisplayCurrencyFormat\":{\"code\":\"GBP\"},\"parameters\":{},"
                + "\"Experiments\":[{\"experimentName\":\"threeDs\",\"status\":\"FULLYON\",\"variant\":\"A\"}]}", Hello.class), true);
        // A v2 card saved without a billing address, so the form is needed before authentication.
        String token = vaultedCard("v2", false);
        BookingActivity activity = run(cardBooking(token));
        // The form is looked up by the tag the activity shows it under, and the cast result is the
        // form itself.
        BillingAddressCaptureFragment form = TestBackend.waitFor(() -> (BillingAddressCaptureFragment) activity.getSupportFragmentManager().findFragmentByTag("threeDsBillingAddressCaptureTag"));

        // The address goes straight through the form's listener rather than through typed fields,
        // and the reference is then awaited because authentication and booking follow
        // asynchronously.
        form.getListener().onBillingAddressSubmitted(new BillingAddress("12", "Station Road", "Manchester", "M1 2AB", "n/a", "GB"));
        String reference = TestBackend.waitFor(() -> AppState.get(app).booking.getmReferenceNumber());
        // The postcode now on the vaulted card shows the submitted address was attached to the
        // card itself, not only to the booking.
        assertEquals("M1 2AB", server.store.get("cards", token).getAsJsonObject("billingAddress").get("postalCode").getAsString());
        assertNotNull(server.store.get("bookings", reference));
    }

    /**
     * A version 1 card the enrollment check finds enrolled gets the issuer's page: the redirect's
     * parameters posted to its url; once the page comes back, the result is polled and booked.
     */
    @Test
    public void enrolledVersionOneCardGetsTheIssuersPageThenIsBooked() throws Exception {
        // Replaces the enrollment handler with a fixed ENROLLED answer whose redirect allows 3
        // poll attempts with no wait between them, so polling finishes quickly.
        server.service("AppThreeDsEnrollmentCheckRQ", r -> new Gson().fromJson("{\"AppThreeDsEnrollmentCheckRS\":{\"result\":\"ENROLLED\",\"id\":\"auth-1\",\"redirect\":"
                + "{\"url\":\"https://acs.example/pareq\",\"attemptsToPoll\":3,\"timeToPoll\":0,\"redirectUrl\":\"https://shop.example/return\","
                + "\"parameters\":{\"MD\":\"md-1\",\"PaReq\":\"pa-req-1\",\"TermUrl\":\"https://shop.example/term\",\"connector\":\"c\"}}}}", JsonObject.class));
        // The finally block re-registers the usual booking handlers even if an assertion fails.
        // The reference wait after it therefore sees the booking made with those handlers.
        try {
            BookingActivity activity = run(cardBooking(vaultedCard("v1", false)));
            ThreeDsChallengeFragment page = TestBackend.waitFor(() -> (ThreeDsChallengeFragment) activity.getSupportFragmentManager().findFragmentByTag("threeDsChallengeFragmentTag"));
            // The challenge page is loaded into the WebView as data, so its last loaded data must
            // hold a form posting the redirect's parameters to the redirect url.
            ShadowWebView.LoadData loaded = Shadows.shadowOf((WebView) page.requireView().findViewById(R.id.webView)).getLastLoadData();
            assertNotNull(loaded);
            assertTrue(loaded.data.contains("action=\"https://acs.example/pareq\"") && loaded.data.contains("value=\"pa-req-1\""));

            // Calling onSuccess on the page's listener plays the issuer page returning, which
            // starts result polling and then the booking.
            page.getListener().onSuccess();
        } finally {
            BookingHandlers.register(server);
        }
        String reference = TestBackend.waitFor(() -> AppState.get(app).booking.getmReferenceNumber());
        assertNotNull(server.store.get("bookings", reference).get("threeDSecure"));
    }

    /** An authentication that asks to identify the device is identified (AppThreeDsIdentifyRQ), then booked. */
    @Test
    public void identifiedCardIsBooked() throws Exception {
        // Replaces the authentication handler with an IdentifyShopper answer carrying
        // device-identification details, so the identify request must follow before the booking.
        server.service("AppThreeDsAuthRQ", r -> new Gson().fromJson("{\"AppThreeDsAuthRS\":{\"resultCode\":\"IdentifyShopper\",\"threeDsAdditionalDetails\":"
                + "{\"threeDSServerTransID\":\"trans-1\",\"threeDS2Token\":\"t\",\"directoryServerId\":\"ds\",\"publicKey\":\"k\"}}}", JsonObject.class));
        try {
            // Only the run sits inside try, so the handlers are restored before the stored booking
            // is checked.
            run(cardBooking(vaultedCard("v2", true)));
        } finally {
            BookingHandlers.register(server);
        }

        String reference = AppState.get(app).booking.getmReferenceNumber();
        assertNotNull(server.store.get("bookings", reference));
    }

    @Test
    public void cardWithBillingAddressIsAuthenticatedThenBooked() throws Exception {
        // A v2 card that already has a billing address skips the form and goes through
        // authentication straight to the booking.
        run(cardBooking(vaultedCard("v2", true)));

        String reference = AppState.get(app).booking.getmReferenceNumber();
        assertNotNull(server.store.get("bookings", reference));
    }
}
