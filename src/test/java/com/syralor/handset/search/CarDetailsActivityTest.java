/*
 * Robolectric tests that open CarDetailsActivity on a booking session built in code and then check
 * what the screen wrote back into that session and what it shows. setUp starts TestBackend,
 * initialises Firebase once per application and saves a GBP hello. chosenCar stores a one-car
 * booking in AppState and returns that same session object, so a test can read the extras,
 * contract and points the activity put into it. openLoaded builds the activity and drives the main
 * looper until isLoading clears. Tests that change experiments, the currency or the login do so
 * before building the activity they check.
 */
package com.syralor.handset.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.gson.Gson;
import com.syralor.backend.TestBackend;
import com.google.gson.JsonObject;
import com.syralor.components.entities.currencies.CurrencyItem;
import com.syralor.handset.home.HomeActivity;
import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.response.ABExperiment;
import com.syralor.handset.model.response.AppLoyaltyPointsAndDiscountsRS;
import com.syralor.handset.model.other.Search;
import com.syralor.handset.model.response.Booking;
import com.syralor.handset.model.response.Contract;
import com.syralor.handset.model.response.Driver;
import com.syralor.handset.model.response.Extra;
import com.syralor.handset.model.response.Hello;
import com.syralor.handset.model.response.Login;
import com.syralor.handset.model.response.Place;
import com.syralor.handset.model.response.Price;
import com.syralor.handset.model.response.SearchRsPopularDetails;
import com.syralor.handset.model.response.SupplierVehicle;
import com.syralor.handset.model.response.Vehicle;

import org.joda.time.DateTime;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppComponent;
import unnamed.AppComponentHolder;
import unnamed.AppState;
import unnamed.ConfigStorePreferences;
import unnamed.CurrencyLoader;
import unnamed.ExperimentsRepository;
import unnamed.ProductDetailsFragment;

/**
 * Car details, opened for a car chosen in the results: the screen loads the car's extras
 * from the backend stand-in, shows the car, supplier and important-info tabs, and booking a car
 * that is offered full protection (a DER extra) goes to the full-protection step first; the
 * important-info tab shows the car's grouped information from the stand-in (AppGroupedImportantInfoRQ).
 * The car tab shows the chosen car in its cell (name and price, in the currency picked in Settings,
 * else the hello's). A pay-local car takes its local
 * contract (ContractRQ) before its extras. With the loyalty price check on, a signed-in member's car
 * first gets its points and discounts (AppLoyaltyPointsAndDiscountsRQ); signed out, the refusal
 * leaves them out and the extras load all the same.
 */
@RunWith(RobolectricTestRunner.class)
public class CarDetailsActivityTest {

    /**
     * The Robolectric application, read again in each setUp and passed to every store and AppState
     * call.
     */
    private Application app;

    @Before
    public void setUp() {
        // The backend must be running before any activity is built, because loading sends its
        // requests there.
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        // FirebaseApp.initializeApp fails on a second default app, so this only runs while none is
        // registered for this application.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                    .setProjectId("handset-test").setApiKey("test-key").build());
        }
        // The hello's country and display currency (GBP, prefix "£") set the default price format,
        // which carTabShowsTheChosenCarInItsCell later overrides with a picked currency.
        AppComponentHolder.INSTANCE.get(app).helloModule().getHelloStore().save(new Gson().fromJson(
                "{\"COR\":\"gb\",\"DisplayCurrencyFormat\":{\"code\":\"GBP\",\"prefix\":\"£\"},\"parameters\":{}}", Hello.class), true);
    }

    /**
     * Builds a round trip from and back to Heathrow for car C1. It writes the session into
     * AppState before the activity is created, so the activity finds it on startup.
     */
    private BookingSessionData chosenCar() {
        Place place = new Place();
        place.setmId("11001");
        place.setmName("London Heathrow Airport");
        place.setmCountry("United Kingdom");
        place.setmType("A");
        // Pick-up is ten days ahead at 10:00 and drop-off three days later, so the day-based
        // prices asserted below cover three days.
        DateTime pickUp = DateTime.now().plusDays(10).withTime(10, 0, 0, 0);
        Search search = new Search(false, 35, pickUp, pickUp.plusDays(3), place, place);
        // Marks the search as fresh; the timeout test backdates this value by 31 minutes.
        search.setSearchedAt(System.currentTimeMillis());
        Vehicle vehicle = new Vehicle();
        // Creates the package that the following getmPackage() calls fill in.
        vehicle.newPackageInstance();
        vehicle.getmPackage().setmId("C1");
        vehicle.getmPackage().setmName("Fiat 500");
        vehicle.getmPackage().setmPickupLocationId("11001");
        vehicle.getmPackage().setmDropoffLocationId("11001");
        vehicle.setmSearchRsPopularDetails(new SearchRsPopularDetails());
        vehicle.getmPackage().setmTransmission("Manual");
        SupplierVehicle supplier = new SupplierVehicle();
        supplier.setSupplierName("Avis");
        vehicle.getmPackage().setmSupplier(supplier);
        Price price = new Price();
        price.setmCurrency("GBP");
        price.setmBaseCurrency("GBP");
        price.setmPrice("120.00");
        vehicle.getmPackage().setmPrice(price);
        Booking booking = new Booking();
        booking.setmVehicle(vehicle);
        booking.setmPickupPlace(place);
        booking.setmDropoffPlace(place);
        booking.setmPickupDateTime(pickUp.toCalendar(null));
        booking.setmDropoffDateTime(pickUp.plusDays(3).toCalendar(null));
        Driver driver = new Driver();
        driver.setmAge(35);
        booking.setmDriver(driver);
        // The returned object is the one stored in AppState, so fields the activity sets on it are
        // visible to the caller.
        BookingSessionData session = new BookingSessionData(false, search);
        session.booking = booking;
        AppState.setBookingSessionData(app, session);
        return session;
    }

    /**
     * Polls at most 500 times with a 10 ms sleep, about five seconds in all. If loading is still
     * running after that, the activity is returned anyway and the test's asserts report the
     * failure.
     */
    private CarDetailsActivity openLoaded() throws InterruptedException {
        ActivityController<CarDetailsActivity> controller = Robolectric.buildActivity(CarDetailsActivity.class).setup();
        CarDetailsActivity activity = controller.get();
        for (int i = 0; i < 500 && activity.isLoading; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return activity;
    }

    @Test
    public void carWithFullProtectionOnOfferGoesToTheProtectionStep() throws InterruptedException {
        BookingSessionData session = chosenCar();
        CarDetailsActivity activity = openLoaded();

        // The extras came from the stand-in, the full-protection one among them.
        assertTrue(session.extrasAvailable.stream().anyMatch(Extra::getmIsDER));
        // Three pages: car, supplier and important info.
        assertEquals(3, activity.resultsFragment.getPageCount());
        assertEquals(View.VISIBLE, activity.bookButton.getVisibility());

        // The click must start the protection step because the loaded extras include a DER one.
        activity.bookButton.performClick();

        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ExtrasProtectionActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aSearchOlderThanTheHellosTimeoutRestartsAtTheSearch() {
        // The hello's default search timeout is 30 minutes; this search was made 31 minutes ago.
        chosenCar().search.setSearchedAt(System.currentTimeMillis() - 31 * 60 * 1000L);
        // No openLoaded here: the expired search makes the activity start Home and finish during
        // setup.
        CarDetailsActivity activity = Robolectric.buildActivity(CarDetailsActivity.class).setup().get();

        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The requested fragment index is 0; the -1 default would show the extra was missing.
        assertEquals(0, next.getIntExtra("extra.requested_fragment", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void carTabShowsTheChosenCarInItsCell() throws InterruptedException {
        chosenCar();
        CarDetailsActivity activity = openLoaded();
        // One more idle runs main-looper work that was queued as loading ended, before the cell is
        // read.
        ShadowLooper.idleMainLooper();

        View cell = activity.carInfoFragment.carCellView;
        assertNotNull(cell);
        assertEquals("Fiat 500", ((TextView) cell.findViewById(com.syralor.handset.R.id.androidp_car_name_text)).getText().toString());
        assertEquals("£120", ((TextView) cell.findViewById(com.syralor.handset.R.id.androidp_car_price_text)).getText().toString());

        // Settings' currency picker keeps the picked currency; the cell shows its sign, not the hello's.
        new ConfigStorePreferences(app).setCurrency(new CurrencyItem("EUR", "Euro"));
        // Waits until CurrencyLoader reports the euro prefix, so the second activity reads the
        // picked currency rather than the hello's.
        for (int i = 0; i < 500 && !"€".equals(new CurrencyLoader(app).getCurrency().getPrefix()); i++) {
            Thread.sleep(10);
        }
        // A second activity on the same AppState session; its cell now formats 120.00 with the
        // euro sign and two decimals.
        cell = openLoaded().carInfoFragment.carCellView;
        assertEquals("€120.00", ((TextView) cell.findViewById(com.syralor.handset.R.id.androidp_car_price_text)).getText().toString());
    }

    @Test
    public void importantInfoTabShowsTheCarsGroups() throws InterruptedException {
        chosenCar();
        CarDetailsActivity activity = openLoaded();
        // Selecting page 2 makes the pager create that fragment, so its view can be searched
        // below.
        activity.resultsFragment.viewPager.setCurrentItem(2);
        ProductDetailsFragment details = (ProductDetailsFragment) activity.resultsFragment.getPageFragment(2);
        ViewGroup groups = null;
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            groups = details.getView() == null ? null : details.getView().findViewById(com.syralor.handset.R.id.details_section_container);
            // Stops as soon as exactly two groups are present; any other count keeps polling until
            // the 500 tries run out.
            if (groups != null && groups.getChildCount() == 2) {
                break;
            }
            Thread.sleep(10);
        }
        // Fuel and mileage, excess and deposit: the two groups the stand-in computes for car C1.
        assertNotNull(groups);
        assertEquals(2, groups.getChildCount());
    }

    @Test
    public void supplierTabShowsTheDesksOpeningHoursToTheMinute() throws InterruptedException {
        // Switches the opening-times experiment fully on with variant B, so the supplier page
        // shows the var-B opening-times cell read below.
        ExperimentsRepository.Companion.getInstance(app).saveAll(java.util.List.of(new ABExperiment(1, "openingTimesVarB",
                ABExperiment.Variant.B, ABExperiment.Status.FULLYON, false, 0L, false)));
        // Manchester Airport's desk opens every day from 05:00 to 23:30.
        chosenCar().booking.getmVehicle().getmPackage().getmSupplier().setSupplierLocationId("11003");
        CarDetailsActivity activity = openLoaded();
        activity.resultsFragment.viewPager.setCurrentItem(1);
        View cell = activity.resultsFragment.getPageFragment(1).getView().findViewById(com.syralor.handset.R.id.amend_info_opening_times_cell_var_b);
        ViewGroup table = cell.findViewById(com.syralor.handset.R.id.table_opening_times_supp);
        // The table fills once the desk's hours arrive, so this polls while it is empty.
        for (int i = 0; i < 500 && table.getChildCount() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // The first row holds the hours, with minutes kept.
        assertEquals("05:00-23:30", ((com.syralor.handset.ui.OpeningTimeCellView) table.getChildAt(0)).openingTimeView.getText().toString());
    }

    @Test
    public void payLocalCarTakesItsLocalContractBeforeItsExtras() throws InterruptedException {
        BookingSessionData session = chosenCar();
        // Pay-local together with on-airport type "TERM" makes loading request the local contract.
        session.booking.getmVehicle().getmPackage().setmIsPayLocal(true);
        session.booking.getmVehicle().getmPackage().setPlOnAirportType("TERM");
        openLoaded();

        // Three days of car C1 at 21.00 a day at Heathrow: 63.00, with 20% UK sales tax in it.
        Contract contract = session.booking.getContract();
        assertNotNull(contract);
        // 63.00 including 20% tax: 63.00 / 1.2 = 52.50 before tax, and the tax is 63.00 − 52.50 =
        // 10.50.
        assertEquals("GBP 52.50", contract.getTotalLocalExclusivePrice());
        assertEquals(10.5, contract.getTaxes()[0].getPrice(), 0.001);
        assertTrue(contract.isGuaranteeNecessary());
        assertTrue(session.extrasAvailable.stream().anyMatch(Extra::getmIsDER));
    }

    @Test
    public void loyaltyPriceCheckGivesAMembersPointsAndDiscountsBeforeTheExtras() throws Exception {
        ExperimentsRepository.Companion.getInstance(app).saveAll(java.util.List.of(new ABExperiment(1, "loyaltyPriceCheck",
                ABExperiment.Variant.B, ABExperiment.Status.FULLYON, false, 0L, false)));
        // First pass, signed out: the points request is refused and the field stays null, while
        // the extras still load.
        BookingSessionData signedOut = chosenCar();
        openLoaded();
        assertEquals(null, signedOut.hubPointsDiscounts);
        assertTrue(signedOut.extrasAvailable.size() > 0);

        // nanoTime makes the address unique, so earlier runs' stored accounts under other
        // addresses are not reused.
        String email = "points." + System.nanoTime() + "@example.com";
        // deepCopy leaves the seeded account untouched when the email is changed on the copy.
        JsonObject account = TestBackend.start().store.get("accounts", "alex.driver@example.com").deepCopy();
        account.addProperty("email", email);
        TestBackend.start().store.put("accounts", email, account);
        // Signs in as the copied account, so the points request that follows is made for a member.
        AppComponent.get(app).loginModule().getLoginStore().setLogin(new Login(new JSONObject(
                "{\"Identity\": {\"Person\": {\"firstName\": \"Alex\"}}, \"Secure\": {\"emailAddress\": \"" + email + "\", \"pass\": \"Drive2Go\"}}")));
        // A new session and activity, so loading runs again now that the user is signed in.
        BookingSessionData session = chosenCar();
        // The numeric base price of 120.00 that the 5% discount is taken from.
        session.booking.getmVehicle().getmPackage().getmPrice().setBasePrice(120.0);
        CarDetailsActivity activity = openLoaded();
        ShadowLooper.idleMainLooper();

        // Three days earn 100 points (150 with protection); the confirmed account's 250 points
        // reach the 5% discount only: 6.00 off the car's 120.00.
        AppLoyaltyPointsAndDiscountsRS points = session.hubPointsDiscounts;
        assertEquals(100, points.getEarnablePointsWithoutProtection());
        assertEquals(150, points.getEarnablePointsWithProtection());
        assertEquals(250, points.getActivePoints());
        assertEquals(1, points.getAvailableDiscounts().size());
        assertEquals(6.0, points.getAvailableDiscounts().get(0).getDisplayCurrencyDiscountCost(), 0.001);
        assertTrue(session.extrasAvailable.size() > 0);
        // The car tab's deals list; its first row shows the points earned without protection.
        ViewGroup deals = activity.carInfoFragment.getView().findViewById(com.syralor.handset.R.id.amendDealsLinearLayout);
        assertTrue(((TextView) deals.getChildAt(0)).getText().toString().contains("+100"));
    }
}
