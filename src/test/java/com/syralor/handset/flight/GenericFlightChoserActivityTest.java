/*
 * Exercises the flight lookup chain: an airport list, an airline list for one airport, the
 * code-share choice and the confirmation screen. setUp() stores a GBP Hello and a booking session
 * whose pick-up is London Heathrow, ten days ahead at 09:30. Robolectric does not launch started
 * activities, so each test builds the next activity from the intent the previous one started.
 * idleUntil() pumps the looper while lookups answer, find() pulls the ListView out of a fragment's
 * view, and rows() reads its items as strings.
 */
package com.syralor.handset.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.gson.Gson;
import com.syralor.backend.TestBackend;
import com.syralor.datepickernew.R;
import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.other.Search;
import com.syralor.handset.model.response.AppFFlightRS;
import com.syralor.handset.model.response.Booking;
import com.syralor.handset.model.response.Hello;
import com.syralor.handset.model.response.Place;
import com.syralor.handset.model.response.Vehicle;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;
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
import unnamed.CountriesCacheType;
import unnamed.FlightListFragment;

/**
 * Flight lookup as the flight number step opens it: the departure airports of the flights
 * landing at the pick-up airport before the pick-up hour, then an airport's flights as an airline
 * list, a code-shared flight's choice and its confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class GenericFlightChoserActivityTest {

    private Application app;

    @Before
    public void setUp() {
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        // The default FirebaseApp is created only once per process, since initializing it again
        // would throw.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                    .setProjectId("handset-test").setApiKey("test-key").build());
        }
        // The same format serves as both base and display currency: GBP with a pound prefix and
        // two decimals.
        String gbp = "{\"code\":\"GBP\",\"prefix\":\"£\",\"suffix\":\"\",\"numberDecimals\":2,\"decimalPoint\":\".\",\"thousandsSeparator\":\",\"}";
        AppComponentHolder.INSTANCE.get(app).helloModule().getHelloStore().save(new Gson().fromJson(
                "{\"COR\":\"gb\",\"BaseCurrencyFormat\":" + gbp + ",\"DisplayCurrencyFormat\":" + gbp + ",\"parameters\":{}}", Hello.class), true);
        Place place = new Place();
        place.setmId("11001");
        place.setmName("London Heathrow Airport");
        place.setIataCode("LHR");
        // Pick-up and drop-off are the same LHR place, ten and thirteen days ahead, and searchedAt
        // is stamped with the current time.
        Search search = new Search(false, 30, DateTime.now().plusDays(10), DateTime.now().plusDays(13), place, place);
        search.setSearchedAt(System.currentTimeMillis());
        Vehicle vehicle = new Vehicle();
        vehicle.newPackageInstance();
        vehicle.getmPackage().setmId("pkg-1");
        Booking booking = new Booking();
        booking.setmVehicle(vehicle);
        booking.setmPickupPlace(place);
        booking.setmDropoffPlace(place);
        // Ten days ahead at 09:30; seconds and milliseconds keep the current time's values.
        Calendar pickUp = Calendar.getInstance();
        pickUp.add(Calendar.DAY_OF_YEAR, 10);
        pickUp.set(Calendar.HOUR_OF_DAY, 9);
        pickUp.set(Calendar.MINUTE, 30);
        booking.setmPickupDateTime(pickUp);
        BookingSessionData session = new BookingSessionData();
        session.isBookingProcess = true;
        session.search = search;
        session.booking = booking;
        // Stored as the app's session, so the lookup activities read this booking.
        AppState.setBookingSessionData(app, session);
    }

    /**
     * Polls up to 200 times, 25 ms apart (about five seconds), and returns quietly on timeout,
     * leaving any failure to the next line.
     */
    private void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
    }

    /**
     * Each row is the adapter item's toString(), so the expected strings are whatever the items
     * print, such as an airport name with its IATA code in brackets.
     */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return rows;
    }

    @Test
    public void airportsOfTheFlightsLandingBeforePickUpThenAnAirportsFlights() throws Exception {
        ShadowActivity.IntentForResult airlines = airlinesFromBarcelona();
        // The airport tap starts this same activity again, for a result, in airline-list mode,
        // with the found flights as a parcelable extra.
        assertEquals(121, airlines.requestCode);
        assertEquals(GenericFlightChoserActivity.LookupMode.AIRLINE_LIST, airlines.intent.getIntExtra("app.Flight.Mode", 0));
        AppFFlightRS fromBarcelona = airlines.intent.getParcelableExtra("app.Flight.Res");
        // The route holds exactly these two flights, IB3166 then BA478.
        assertEquals(List.of("IB3166", "BA478"), List.of(fromBarcelona.getFlightsByRoute().get(0).getFlightNumber(),
                fromBarcelona.getFlightsByRoute().get(1).getFlightNumber()));
        assertEquals(2, fromBarcelona.getFlightsByRoute().size());
    }

    @Test
    public void aCodeSharedFlightIsChosenAndConfirmedBackToTheFlightNumberStep() throws Exception {
        GenericFlightChoserActivity airlineList = Robolectric.buildActivity(GenericFlightChoserActivity.class, airlinesFromBarcelona().intent).setup().get();
        ShadowLooper.idleMainLooper();
        // IB3166 is shared with BA7063: the choice lists the operating flight first.
        find(airlineList.getSupportFragmentManager().findFragmentById(2131362744).requireView()).performItemClick(null, 0, 0);
        // The tapped flight has code-shares, so instead of going straight to confirmation it opens
        // SelectFlightActivity for a result.
        ShadowActivity.IntentForResult choice = Shadows.shadowOf(airlineList).getNextStartedActivityForResult();
        assertEquals(SelectFlightActivity.class.getName(), choice.intent.getComponent().getClassName());
        SelectFlightActivity select = Robolectric.buildActivity(SelectFlightActivity.class, choice.intent).setup().get();
        ListView codeShares = select.findViewById(R.id.list);
        // Row 1 is the code-share, and its text joins the carrier name with the flight number.
        assertEquals("British Airways BA7063", ((TextView) codeShares.getAdapter().getView(1, null, codeShares).findViewById(android.R.id.text1)).getText().toString());

        // Picking row 1 opens the confirmation screen for that code-share flight.
        codeShares.performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult confirm = Shadows.shadowOf(select).getNextStartedActivityForResult();
        assertEquals(210, confirm.requestCode);
        FlightConfirmActivity confirmation = Robolectric.buildActivity(FlightConfirmActivity.class, confirm.intent).setup().get();
        assertEquals("Your flight provider is British Airways, flight BA7063", ((TextView) confirmation.findViewById(R.id.title)).getText().toString());
        assertEquals("BCN", ((TextView) confirmation.findViewById(R.id.code_from)).getText().toString());
        // Confirm sets RESULT_OK with the number as extra.flight_no and also writes it onto the
        // session's booking.
        confirmation.findViewById(R.id.confirm).performClick();

        // Without the flight-support experiment the number goes back up to the screen that asked.
        Intent confirmed = Shadows.shadowOf(confirmation).getResultIntent();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(confirmation).getResultCode());
        assertEquals("BA7063", confirmed.getStringExtra("extra.flight_no"));
        assertEquals("BA7063", AppState.get(app).booking.getmFlightNumber());
        // The result is not routed back automatically. Feeding it to select shows the choice
        // screen passing the number up and finishing.
        Shadows.shadowOf(select).receiveResult(confirm.intent, Activity.RESULT_OK, confirmed);
        assertTrue(select.isFinishing());
        assertEquals("BA7063", Shadows.shadowOf(select).getResultIntent().getStringExtra("extra.flight_no"));
    }

    @Test
    public void anAfternoonArrivalIsConfirmedOnTheTwentyFourHourClock() throws Exception {
        // Pick-up at Barcelona at 16:30: Manchester's VY8746 lands at 14:40.
        BookingSessionData session = AppState.get(app);
        session.booking.getmPickupPlace().setIataCode("BCN");
        session.booking.getmPickupDateTime().set(Calendar.HOUR_OF_DAY, 16);
        // The session is stored back explicitly, so the lookup reads the changed airport and hour.
        AppState.setBookingSessionData(app, session);
        Intent lookup = GenericFlightChoserActivity.createIntent(app, null, GenericFlightChoserActivity.LookupMode.AIRPORT_LIST, false);
        GenericFlightChoserActivity activity = Robolectric.buildActivity(GenericFlightChoserActivity.class, lookup).setup().get();
        // Each list is a fragment that appears once its lookup answers, hence the waits before
        // each tap.
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(2131362744) != null);
        find(activity.getSupportFragmentManager().findFragmentById(2131362744).requireView()).performItemClick(null, 0, 0);
        idleUntil(() -> Shadows.shadowOf(activity).peekNextStartedActivityForResult() != null);
        GenericFlightChoserActivity airlines = Robolectric.buildActivity(GenericFlightChoserActivity.class,
                Shadows.shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        idleUntil(() -> airlines.getSupportFragmentManager().findFragmentById(2131362744) != null);
        find(airlines.getSupportFragmentManager().findFragmentById(2131362744).requireView()).performItemClick(null, 0, 0);

        FlightConfirmActivity confirmation = Robolectric.buildActivity(FlightConfirmActivity.class,
                Shadows.shadowOf(airlines).getNextStartedActivityForResult().intent).setup().get();
        // Times show on the 24-hour clock, 14:40 rather than an afternoon 12-hour time.
        assertEquals("Your flight departs at 11:15", ((TextView) confirmation.findViewById(R.id.time)).getText().toString());
        assertEquals("Your flight arrives at 14:40", ((TextView) confirmation.findViewById(R.id.arrival)).getText().toString());
    }

    @Test
    public void aDepartureCountryPickedInTheHeaderListsThatCountrysAirports() throws Exception {
        Intent lookup = GenericFlightChoserActivity.createIntent(app, null, GenericFlightChoserActivity.LookupMode.AIRPORT_LIST, false);
        GenericFlightChoserActivity activity = Robolectric.buildActivity(GenericFlightChoserActivity.class, lookup).setup().get();
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(2131362744) != null);
        android.view.ViewGroup content = (android.view.ViewGroup) activity.getSupportFragmentManager().findFragmentById(2131362744).requireView();
        // The first child of the fragment's view is the departure-country header, and tapping it
        // asks for a country list for a result.
        content.getChildAt(0).performClick();
        ShadowActivity.IntentForResult countries = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(876, countries.requestCode);
        android.os.Parcelable spain = null;
        // The countries travel in ITEMS_ARRAY; the loop keeps the last one named Spain, or null if
        // there is none.
        for (com.syralor.handset.model.response.Country c : countries.intent.<com.syralor.handset.model.response.Country>getParcelableArrayListExtra("ITEMS_ARRAY")) {
            spain = "Spain".equals(c.getName()) ? c : spain;
        }
        // Delivers the pick as if the country list had returned it under VALUE_PICKED.
        Shadows.shadowOf(activity).receiveResult(countries.intent, Activity.RESULT_OK, new Intent().putExtra("VALUE_PICKED", spain));
        // The fragment's view is replaced when the new airports load, and waiting for a different
        // view instance avoids reading the old list.
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(2131362744).requireView() != content);

        ListView list = find(activity.getSupportFragmentManager().findFragmentById(2131362744).requireView());
        // Only the two airports in Spain remain.
        assertEquals(List.of("Barcelona El Prat Airport (BCN)", "Malaga Airport (AGP)"), rows(list));
    }

    /** The lookup as the flight number step starts it, then Barcelona tapped: the airline list it opens. */
    private ShadowActivity.IntentForResult airlinesFromBarcelona() throws Exception {
        Intent lookup = GenericFlightChoserActivity.createIntent(app, null, GenericFlightChoserActivity.LookupMode.AIRPORT_LIST, false);
        GenericFlightChoserActivity activity = Robolectric.buildActivity(GenericFlightChoserActivity.class, lookup).setup().get();
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(2131362744) != null);

        FlightListFragment airports = (FlightListFragment) activity.getSupportFragmentManager().findFragmentById(2131362744);
        ListView list = find(airports.requireView());
        // Pick-up at 09:30: the stand-in's timetable lands five flights at LHR between 07:00 and 09:59.
        assertEquals(List.of("Barcelona El Prat Airport (BCN)", "Manchester Airport (MAN)", "Malaga Airport (AGP)", "Dublin Airport (DUB)"), rows(list));
        // The pick-up countries were fetched for the departure-country choice.
        assertNotNull(AppComponentHolder.INSTANCE.get(app).countriesModule().getCountriesCache().get(CountriesCacheType.PICKUP_COUNTRIES));

        // Tapping row 0, Barcelona, starts the airline list only after that airport's flights
        // load, hence the wait.
        list.performItemClick(null, 0, 0);
        ShadowActivity shadow = Shadows.shadowOf(activity);
        idleUntil(() -> shadow.peekNextStartedActivityForResult() != null);
        return shadow.getNextStartedActivityForResult();
    }

    /**
     * Checks the view itself and then only its direct children, not deeper levels; finding no list
     * there ends in AssertionError("no list").
     */
    private static ListView find(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        android.view.ViewGroup group = (android.view.ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ListView) {
                return (ListView) group.getChildAt(i);
            }
        }
        throw new AssertionError("no list");
    }
}
