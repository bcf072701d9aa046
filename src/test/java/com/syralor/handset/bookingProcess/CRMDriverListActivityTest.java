package com.syralor.handset.bookingProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.gson.Gson;
import com.syralor.backend.TestBackend;
import com.syralor.datepickernew.R;
import com.syralor.handset.account.DriverDetailsActivity;
import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.other.Search;
import com.syralor.handset.model.response.Booking;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppComponentHolder;
import unnamed.AppState;

/**
 * Lead driver pick in the booking funnel (J31): the driver list step shows the signed-in account's
 * saved driver, fetched from the account API (CRM drivers) of the stand-in; choosing it goes on
 * with the driver details step.
 */
@RunWith(RobolectricTestRunner.class)
public class CRMDriverListActivityTest {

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
                        + ",\"PaymentInfo\":[{\"name\":\"Visa\",\"type\":1,\"ccvLength\":3,\"cardLength\":\"16\",\"preFixes\":\"4\"}],\"parameters\":{}}", Hello.class), true);
        Person person = new Person();
        person.setFirstName("Ann");
        person.setSecure(new Secure("ann@example.com", "secret"));
        Identity identity = new Identity();
        identity.setPerson(person);
        // The seeded account of the stand-in (one saved card ending 1111).
        Login login = new Login(new JSONObject("{\"Identity\": {\"Person\": {\"firstName\": \"Alex\"}}, \"Secure\": {\"emailAddress\": \"alex.driver@example.com\", \"pass\": \"Drive2Go\"}}"));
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
        BookingSessionData session = new BookingSessionData();
        session.isBookingProcess = true;
        session.search = search;
        session.booking = booking;
        session.localCurrency = new Gson().fromJson(gbp, Currency.class);
        AppState.setBookingSessionData(app, session);
    }

    @Test
    public void theAccountsSavedDriverIsListedAndAPickGoesOn() throws Exception {
        CRMDriverListActivity activity = Robolectric.buildActivity(CRMDriverListActivity.class,
                new Intent(app, CRMDriverListActivity.class)).setup().get();
        android.widget.ListView list = null;
        for (int i = 0; i < 500 && (list == null || list.getCount() == 0); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            list = activity.driverListFragment.listView;
        }

        assertEquals(1, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Alex Driver", ((TextView) row.findViewById(R.id.first_last_name_label)).getText().toString());

        // The stand-in's saved driver has no email or phone, so the pick goes on to the driver
        // details step to complete them, carrying the chosen driver.
        list.performItemClick(row, 0, 0);
        ShadowActivity.IntentForResult next = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(next);
        assertEquals(DriverDetailsActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(1001, next.requestCode);
        Driver chosen = next.intent.getParcelableExtra("extra.driver");
        assertEquals("Alex", chosen.getmFirstName());
    }
}
