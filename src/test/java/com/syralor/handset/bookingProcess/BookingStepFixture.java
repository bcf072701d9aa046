/*
 * Sets up shared state for the booking-step tests. It starts the test backend, registers a
 * Firebase app if none exists, and stores a GBP hello response and a login. It then builds and
 * stores a booking session for a car priced at 120.00 GBP. The three flags of start choose which
 * login is stored, the driver's age, and whether a card is attached. Everything is written into
 * app-wide stores, so each call replaces the previous setup.
 */
package com.syralor.handset.bookingProcess;

import android.app.Application;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.gson.Gson;
import com.syralor.backend.TestBackend;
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
import unnamed.AppComponentHolder;
import unnamed.AppState;

/**
 * The booking steps' shared set-up: the stand-in running, Firebase, a stored GBP hello, a signed-in
 * account (the stand-in's seeded one or a plain one), and a booking session as the funnel leaves it
 * before the payment steps (a 120 GBP car, a driver of the given age, optionally a stored card).
 */
public final class BookingStepFixture {

    /**
     * The private constructor keeps the class static-only.
     */
    private BookingStepFixture() {
    }

    /**
     * The backend is started before anything else. The driverAge value feeds both the search and
     * the driver, so the two always agree.
     */
    public static void start(Application app, boolean seededAccount, int driverAge, boolean storedCard) throws Exception {
        TestBackend.start();
        // Initialising the default Firebase app a second time throws, so it is done only when none
        // is registered for this context yet.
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
        Login login;
        // The seeded login is parsed from JSON, with its credentials nested under Secure.
        if (seededAccount) {
            // The seeded account of the stand-in (one saved card ending 1111).
            login = new Login(new JSONObject("{\"Identity\": {\"Person\": {\"firstName\": \"Alex\"}}, \"Secure\": {\"emailAddress\": \"alex.driver@example.com\", \"pass\": \"Drive2Go\"}}"));
        } else {
            // The plain login starts from empty JSON and gets its identity through the setter. The
            // Person built above is used only on this branch.
            login = new Login(new JSONObject());
            login.setIdentity(identity);
        }
        AppComponentHolder.INSTANCE.get(app).loginModule().getLoginStore().setLogin(login);

        Place place = new Place();
        place.setmId("loc-1");
        place.setmName("Airport");
        Search search = new Search(false, driverAge, DateTime.now().plusDays(10), DateTime.now().plusDays(13), place, place);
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
        driver.setmAge(driverAge);
        Booking booking = new Booking();
        booking.setmVehicle(vehicle);
        booking.setmDriver(driver);
        booking.setmPickupPlace(place);
        booking.setmDropoffPlace(place);
        Calendar pickUp = Calendar.getInstance();
        pickUp.add(Calendar.DAY_OF_YEAR, 10);
        // The clone keeps pick-up and drop-off as separate objects. Without it, adding 3 days
        // would move both to day 13.
        Calendar dropOff = (Calendar) pickUp.clone();
        dropOff.add(Calendar.DAY_OF_YEAR, 3);
        booking.setmPickupDateTime(pickUp);
        booking.setmDropoffDateTime(dropOff);
        booking.setContract(new Contract());
        BookingSessionData session = new BookingSessionData();
        // The session is marked as being inside the booking process.
        session.isBookingProcess = true;
        session.search = search;
        session.booking = booking;
        // Without storedCard, cardInfoData is left as a new BookingSessionData holds it.
        if (storedCard) {
            CardInfoData card = new CardInfoData();
            card.setToken("tok-42");
            card.setCard_type("1");
            card.setLast_digits("4242");
            card.setCard_holder("ANN LEE");
            card.setExpiry_date("12/30");
            session.cardInfoData = card;
        }
        session.localCurrency = new Gson().fromJson(gbp, Currency.class);
        // The session is stored last, once every field is filled, so it is written in its final
        // state.
        AppState.setBookingSessionData(app, session);
    }
}
