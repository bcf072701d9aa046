package com.syralor.handset.bookingProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.gson.Gson;
import com.syralor.backend.TestBackend;
import com.syralor.datepickernew.R;
import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.other.Search;
import com.syralor.handset.model.response.Booking;
import com.syralor.handset.model.response.CardInfoData;
import com.syralor.handset.model.response.Contract;
import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.Driver;
import com.syralor.handset.model.response.Hello;
import com.syralor.handset.model.response.Identity;
import com.syralor.handset.model.response.Login;
import com.syralor.handset.model.response.Person;
import com.syralor.handset.model.response.Place;
import com.syralor.handset.model.response.Price;
import com.syralor.handset.model.response.Secure;
import com.syralor.handset.model.response.SupplierVehicle;
import com.syralor.handset.model.response.Vehicle;
import com.syralor.handset.model.response.gson.ApiFeesTC;

import java.util.Calendar;

import org.joda.time.DateTime;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppComponentHolder;
import unnamed.AppState;
import unnamed.IntentFactory;

/**
 * Booking summary (J41), opened as the booking-step router opens the summary step before payment:
 * the car, pick-up and drop-off rows and the price breakdown show, the stand-in's young-driver fee
 * is asked, and the booking moves on only once the fee is accepted.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingSummaryActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                    .setProjectId("handset-test").setApiKey("test-key").build());
        }
        String gbp = "{\"code\":\"GBP\",\"prefix\":\"£\",\"suffix\":\"\",\"numberDecimals\":2,\"decimalPoint\":\".\",\"thousandsSeparator\":\",\"}";
        AppComponentHolder.INSTANCE.get(app).helloModule().getHelloStore().save(new Gson().fromJson(
                "{\"COR\":\"gb\",\"BaseCurrencyFormat\":" + gbp + ",\"DisplayCurrencyFormat\":" + gbp
                        + ",\"PaymentInfo\":[{\"name\":\"Visa\",\"type\":1,\"ccvLength\":3}],\"parameters\":{}}", Hello.class), true);
        Person person = new Person();
        person.setFirstName("Ann");
        person.setSecure(new Secure("ann@example.com", "secret"));
        Identity identity = new Identity();
        identity.setPerson(person);
        Login login = new Login(new JSONObject());
        login.setIdentity(identity);
        AppComponentHolder.INSTANCE.get(app).loginModule().getLoginStore().setLogin(login);

        Place place = new Place();
        place.setmId("loc-1");
        place.setmName("Airport");
        Search search = new Search(false, 21, DateTime.now().plusDays(10), DateTime.now().plusDays(13), place, place);
        search.setSearchedAt(System.currentTimeMillis());
        Vehicle vehicle = new Vehicle();
        vehicle.newPackageInstance();
        Vehicle.Package pkg = vehicle.getmPackage();
        pkg.setmId("pkg-1");
        pkg.setmName("Fiat 500");
        pkg.setmPickupLocationId("loc-1");
        pkg.setmDropoffLocationId("loc-1");
        Price price = new Price();
        price.setmPrice("120.00");
        price.setmCurrency("GBP");
        price.setmBaseCurrency("GBP");
        pkg.setmPrice(price);
        SupplierVehicle supplier = new SupplierVehicle();
        supplier.setSupplierName("Acme");
        pkg.setmSupplier(supplier);
        pkg.setFeesTC(new ApiFeesTC());
        Driver driver = new Driver();
        driver.setmFirstName("Ann");
        driver.setmLastName("Lee");
        driver.setmEmail("ann@example.com");
        driver.setmPhoneNumber("0123456789");
        driver.setmAge(21);
        Booking booking = new Booking();
        booking.setmVehicle(vehicle);
        booking.setmDriver(driver);
        booking.setmPickupPlace(place);
        booking.setmDropoffPlace(place);
        Calendar pickUp = Calendar.getInstance();
        pickUp.add(Calendar.DAY_OF_YEAR, 10);
        Calendar dropOff = (Calendar) pickUp.clone();
        dropOff.add(Calendar.DAY_OF_YEAR, 3);
        booking.setmPickupDateTime(pickUp);
        booking.setmDropoffDateTime(dropOff);
        booking.setContract(new Contract());
        CardInfoData card = new CardInfoData();
        card.setToken("tok-42");
        card.setCard_type("1");
        card.setLast_digits("4242");
        card.setCard_holder("ANN LEE");
        card.setExpiry_date("12/30");
        BookingSessionData session = new BookingSessionData();
        session.isBookingProcess = true;
        session.search = search;
        session.booking = booking;
        session.cardInfoData = card;
        session.localCurrency = new Gson().fromJson(gbp, Currency.class);
        AppState.setBookingSessionData(app, session);
    }

    private void idle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void summaryShowsTheBookingAndAsksForTheFeeBeforeGoingOn() throws Exception {
        Intent summaryStep = new IntentFactory(app).intentFor(AppState.BookingFlowStep.SUMMARY);
        BookingSummaryActivity activity = Robolectric.buildActivity(BookingSummaryActivity.class, summaryStep).setup().get();
        idle();

        SummaryItemCarView car = activity.findViewById(R.id.summary_car);
        assertTrue(car.titleText.getText().toString().startsWith("Fiat 500"));
        SummaryItemView pickUp = activity.findViewById(R.id.summary_pickup);
        assertEquals("Airport", pickUp.secondaryText.getText().toString());
        TextView button = activity.findViewById(R.id.summary_continue_button);
        assertEquals(activity.getString(R.string.androidp_preload_continue_to_payment), button.getText().toString());
        // The stand-in asks a 21-year-old driver for the young-driver fee.
        assertNotNull(activity.additionalFeesView);
        assertEquals(View.VISIBLE, activity.additionalFeesView.driverFeeSwitch.getVisibility());

        button.performClick();
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());

        activity.additionalFeesView.driverFeeSwitch.switchView.setChecked(true);
        button.performClick();
        assertNotNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }
}
