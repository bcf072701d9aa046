/*
 * Robolectric tests of MapRootActivity, each opened through MapRootActivity.createIntent. start()
 * prepares the backend, Firebase, a stored hello, a fresh booking session and a Monday evening
 * pick-up time. Places arrive from the backend asynchronously, so each test uses waitFor until the
 * list has laid out two rows. The tests cover a city's list with its open and closed badges, the
 * grouping of a custom opening week, and nearby search with a location fix passed in through
 * locationRequester. The last test covers the map tab, whose markers are read from the map
 * fragment's shadow.
 */
package com.syralor.handset.mapping;

import static com.syralor.backend.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.syralor.handset.MapStandIn;
import com.syralor.handset.model.other.Search;
import com.syralor.handset.search.TabbedPagerFragment;
import com.syralor.handset.searchresults.SearchResultsActivity;
import org.joda.time.DateTime;
import org.robolectric.shadow.api.Shadow;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.syralor.backend.BackendServer;
import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.response.City;
import com.syralor.handset.model.response.Hello;
import com.syralor.handset.model.response.OpeningTime;
import com.syralor.handset.model.response.Place;
import java.util.Calendar;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import unnamed.AppComponentHolder;
import unnamed.AppState;
import unnamed.TimeSlotMode;

/**
 * The places of an area near the device: a "Nearby" place waits for the location fix, whose places (GeoLatLongRQ)
 * are listed nearest first.
 * The places of an area as the amend screen opens it for a picked city (AmendPickupDropoffActivity.openLocationPicker):
 * the list shows the stand-in's places of the city, each open or closed at the pick-up time; tapping
 * a closed one shows its opening times and hands it back to the amendment. While a search is under
 * way the places show in list and map tabs; the map (the host's stand-in, MapStandIn) pins each place.
 */
@RunWith(RobolectricTestRunner.class)
public class MapRootActivityTest {

    /** The stand-in, Firebase, a stored hello and a booking session; returns a Monday at 19:00 ahead. */
    private static Calendar start(Application app) {
        // Each call restarts the test backend. A test that needs the server object calls
        // TestBackend.start itself before this.
        TestBackend.start();
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                    .setProjectId("handset-test").setApiKey("test-key").build());
        }
        AppComponentHolder.INSTANCE.get(app).helloModule().getHelloStore().save(
                new Gson().fromJson("{\"COR\":\"gb\",\"Country\":\"United Kingdom\",\"Language\":\"en\"}", Hello.class), true);
        // A fresh booking session, so no search from an earlier test is carried over.
        AppState.setBookingSessionData(app, new BookingSessionData(true));
        // Sets the time to 19:00 today, then adds whole days until it lands on a Monday. It moves
        // at least one day, so a Monday today gives the Monday a week ahead; on a Friday, three
        // additions give the next Monday. Seconds and milliseconds stay as they were at the call.
        Calendar pickUp = Calendar.getInstance();
        pickUp.set(Calendar.HOUR_OF_DAY, 19);
        pickUp.set(Calendar.MINUTE, 0);
        do {
            pickUp.add(Calendar.DAY_OF_YEAR, 1);
        } while (pickUp.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY);
        return pickUp;
    }

    @Test
    public void cityPlacesShowOpenOrClosedAndAClosedOneItsOpeningTimes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Keeps the server object so the expected opening hours can be read from its data below.
        BackendServer backend = TestBackend.start();
        Calendar pickUp = start(app);
        // Cloned so that adding three days to the drop-off leaves the pick-up unchanged.
        Calendar dropOff = (Calendar) pickUp.clone();
        dropOff.add(Calendar.DAY_OF_YEAR, 3);
        // A Monday at 19:00: the airport (06:00-23:00) is open, the station (08:00-18:00) closed.
        Place city = new Place(new City("London", "London", "London"), "GB");
        // The booked place passed to the screen as the current pick-up, with the id of the
        // airport.
        Place booked = new Place();
        booked.setmId("11001");
        booked.setmName("London Heathrow Airport");
        booked.setmType("A");

        MapRootActivity screen = Robolectric.buildActivity(MapRootActivity.class,
                MapRootActivity.createIntent(app, false, TimeSlotMode.PICKUP, false, false, city, booked, pickUp, dropOff)).setup().visible().get();
        ListView list = waitFor(() -> {
            ListView l = screen.findViewById(R.id.place_list_listview);
            return l != null && l.getChildCount() == 2 ? l : null;
        });
        // For each of the two rows, the closed badge must be visible only when the name is the
        // station's; the name serves as the assertion message. station ends as the index of the
        // closed row, or -1 if neither is closed.
        int station = -1;
        for (int i = 0; i < 2; i++) {
            String name = ((TextView) list.getChildAt(i).findViewById(R.id.place_name)).getText().toString();
            boolean closed = list.getChildAt(i).findViewById(R.id.place_closed).getVisibility() == View.VISIBLE;
            assertEquals(name, name.equals("London Victoria Station"), closed);
            station = closed ? i : station;
        }

        // Tapping the closed row shows its opening times and also sets the activity's result.
        list.performItemClick(list.getChildAt(station), station, station);
        // Copied into a variable that is not reassigned, so the lambda below can capture it.
        int row = station;
        View times = waitFor(() -> {
            View v = list.getChildAt(row).findViewById(R.id.place_opening_times);
            return v.getVisibility() == View.VISIBLE ? v : null;
        });
        // The expected hours are the backend's own data for place 11002. The shown text must
        // contain its open and close values joined by " - ".
        JsonObject hours = backend.data.get("search_opening_hours").getAsJsonObject().getAsJsonObject("places").getAsJsonObject("11002");
        String shown = ((TextView) times.findViewById(R.id.place_opening_hours)).getText().toString();
        assertTrue(shown, shown.contains(hours.get("open").getAsString() + " - " + hours.get("close").getAsString()));
        // The result is checked without checking isFinishing. It carries the tapped place under
        // "selected-place" and the mode under "search-type".
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(screen).getResultCode());
        Intent result = org.robolectric.Shadows.shadowOf(screen).getResultIntent();
        assertEquals("London Victoria Station", ((Place) result.getParcelableExtra("selected-place")).getmName());
        assertEquals(TimeSlotMode.PICKUP, result.getSerializableExtra("search-type"));
    }

    @Test
    public void aPlaceClosedMidweekShowsTheDaysAfterItWithTheirOwnHours() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Calendar pickUp = start(app);
        Calendar dropOff = (Calendar) pickUp.clone();
        dropOff.add(Calendar.DAY_OF_YEAR, 3);
        MapRootActivity screen = Robolectric.buildActivity(MapRootActivity.class, MapRootActivity.createIntent(app, false, TimeSlotMode.PICKUP,
                false, false, new Place(new City("London", "London", "London"), "GB"), new Place(), pickUp, dropOff)).setup().visible().get();
        ListView list = waitFor(() -> {
            ListView l = screen.findViewById(R.id.place_list_listview);
            return l != null && l.getChildCount() == 2 ? l : null;
        });
        // The airport is open at the pick-up time, so the row with the visible closed badge is the
        // station.
        int station = list.getChildAt(0).findViewById(R.id.place_closed).getVisibility() == View.VISIBLE ? 0 : 1;
        // The station's week as OpeningTimesRQ answers it, closed on Wednesdays (WeekDay 4) instead of Sundays.
        java.util.ArrayList<OpeningTime> week = new java.util.ArrayList<>();
        // WeekDay 1 to 7 with the same 08:00 to 18:00 hours, except day 4, which is closed all
        // day.
        for (int day = 1; day <= 7; day++) {
            week.add(new OpeningTime(new org.json.JSONObject("{\"WeekDay\":" + day + ",\"OpensAt\":\"08:00\",\"ClosesAt\":\"18:00\","
                    + "\"OpenAllDay\":false,\"ClosedAllDay\":" + (day == 4) + "}")));
        }
        // The adapter's own Place object is changed. Setting the request flag along with the week
        // makes the tap show these times, as the assertions below check.
        Place place = (Place) list.getItemAtPosition(station);
        place.setmOpeningTimes(week);
        place.setOpeningTimesRequestMade(true);

        list.performItemClick(list.getChildAt(station), station, station);
        View times = waitFor(() -> {
            View v = list.getChildAt(station).findViewById(R.id.place_opening_times);
            return v.getVisibility() == View.VISIBLE ? v : null;
        });
        // Consecutive days with the same hours share one line as a range. Traced: days 1 to 3 give
        // "Sun - Tue", day 4 alone gives "Wed" with "Closed", and days 5 to 7 give "Thu - Sat".
        assertEquals("Sun - Tue\nWed\nThu - Sat", ((TextView) times.findViewById(R.id.place_opening_days)).getText().toString());
        assertEquals("08:00 - 18:00\nClosed\n08:00 - 18:00", ((TextView) times.findViewById(R.id.place_opening_hours)).getText().toString());
    }

    @Test
    public void nearbySearchListsThePlacesNearTheDevicesFixNearestFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Calendar pickUp = start(app);
        Calendar dropOff = (Calendar) pickUp.clone();
        dropOff.add(Calendar.DAY_OF_YEAR, 3);
        // Grants fine location and turns on the network provider on the shadow LocationManager.
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        org.robolectric.Shadows.shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true);
        Place nearby = new Place();
        // The place's name is the screen's own "nearby" string, which opens the screen in nearby
        // mode, waiting for a fix.
        nearby.setmName(app.getString(R.string.androidp_preload_nearby));
        MapRootActivity screen = Robolectric.buildActivity(MapRootActivity.class,
                MapRootActivity.createIntent(app, false, TimeSlotMode.PICKUP, false, false, nearby, nearby, pickUp, dropOff)).setup().visible().get();

        // The fused location provider's fix, at Heathrow: both London places are within reach.
        android.location.Location fix = new android.location.Location("fused");
        // These are the airport's own coordinates, as the map test shows, so the airport is at
        // distance zero from the fix and comes first.
        fix.setLatitude(51.4700);
        fix.setLongitude(-0.4543);
        // The fix is passed straight to the screen's location callback rather than produced by a
        // provider.
        screen.locationRequester.onLocationChanged(fix);
        ListView list = waitFor(() -> {
            ListView l = screen.findViewById(R.id.place_list_listview);
            return l != null && l.getChildCount() == 2 ? l : null;
        });
        assertEquals("London Heathrow Airport", ((TextView) list.getChildAt(0).findViewById(R.id.place_name)).getText().toString());
        assertEquals("London Victoria Station", ((TextView) list.getChildAt(1).findViewById(R.id.place_name)).getText().toString());
    }

    /** Back from a pause (the permission dialog, another screen), the screen still takes the places it asks for. */
    @Test
    public void nearbySearchAfterAPauseStillListsThePlaces() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Calendar pickUp = start(app);
        Calendar dropOff = (Calendar) pickUp.clone();
        dropOff.add(Calendar.DAY_OF_YEAR, 3);
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        org.robolectric.Shadows.shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true);
        Place nearby = new Place();
        nearby.setmName(app.getString(R.string.androidp_preload_nearby));
        MapRootActivity screen = Robolectric.buildActivity(MapRootActivity.class,
                MapRootActivity.createIntent(app, false, TimeSlotMode.PICKUP, false, false, nearby, nearby, pickUp, dropOff)).setup().visible().pause().resume().get();

        android.location.Location fix = new android.location.Location("fused");
        fix.setLatitude(51.4700);
        fix.setLongitude(-0.4543);
        screen.locationRequester.onLocationChanged(fix);
        waitFor(() -> {
            ListView l = screen.findViewById(R.id.place_list_listview);
            return l != null && l.getChildCount() == 2 ? l : null;
        });
    }

    /** With network location off, GPS alone still lets the nearby search ask for places. */
    @Test
    public void nearbySearchRunsWithOnlyGpsOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Calendar pickUp = start(app);
        Calendar dropOff = (Calendar) pickUp.clone();
        dropOff.add(Calendar.DAY_OF_YEAR, 3);
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // Only GPS is turned on; the network provider keeps its default state.
        org.robolectric.Shadows.shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        Place nearby = new Place();
        nearby.setmName(app.getString(R.string.androidp_preload_nearby));
        MapRootActivity screen = Robolectric.buildActivity(MapRootActivity.class,
                MapRootActivity.createIntent(app, false, TimeSlotMode.PICKUP, false, false, nearby, nearby, pickUp, dropOff)).setup().visible().get();
        // No "location services off" dialog: the search goes on to the device's fix.
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("dialog") == null);

        android.location.Location fix = new android.location.Location("fused");
        fix.setLatitude(51.4700);
        fix.setLongitude(-0.4543);
        screen.locationRequester.onLocationChanged(fix);
        waitFor(() -> {
            ListView l = screen.findViewById(R.id.place_list_listview);
            return l != null && l.getChildCount() == 2 ? l : null;
        });
    }

    @Test
    public void duringASearchTheMapTabPinsEachPlaceAndAnOpenOneIsPickedFromItsPanelForTheSearch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Calendar pickUp = start(app);
        Calendar dropOff = (Calendar) pickUp.clone();
        dropOff.add(Calendar.DAY_OF_YEAR, 3);
        Place city = new Place(new City("London", "London", "London"), "GB");
        BookingSessionData session = new BookingSessionData(true);
        // With a Search in the session, the screen shows its places in list and map tabs. The 30
        // is the Search's second argument.
        session.search = new Search(false, 30, new DateTime(pickUp.getTimeInMillis()), new DateTime(dropOff.getTimeInMillis()), city, city);
        AppState.setBookingSessionData(app, session);

        MapRootActivity screen = Robolectric.buildActivity(MapRootActivity.class,
                MapRootActivity.createIntent(app, false, TimeSlotMode.PICKUP, false, false, city, city, pickUp, dropOff)).setup().visible().get();
        // Looks through every TabbedPagerFragment's pages for a PlacesMapFragment, and treats it
        // as ready once its map is set.
        PlacesMapFragment mapPage = waitFor(() -> {
            for (Fragment pager : screen.getSupportFragmentManager().getFragments()) {
                for (Fragment f : pager instanceof TabbedPagerFragment ? ((TabbedPagerFragment) pager).pages : java.util.List.<Fragment>of()) {
                    if (f instanceof PlacesMapFragment && ((PlacesMapFragment) f).map != null) {
                        return (PlacesMapFragment) f;
                    }
                }
            }
            return null;
        });
        // Shadow.extract returns the MapStandIn shadow attached to the page's map fragment. That
        // shadow records each marker added to the map.
        MapStandIn map = Shadow.extract(mapPage.mapFragment);
        assertEquals(2, map.markers.size());
        Marker airport = null;
        for (Marker marker : map.markers) {
            airport = marker.getTitle().equals("London Heathrow Airport") ? marker : airport;
        }
        // The airport's marker sits at 51.47, -0.4543. LatLng compares latitude and longitude by
        // value.
        assertEquals(new LatLng(51.47, -0.4543), airport.getPosition());

        // The marker click fills the page's panel with the place's name, and the fab picks that
        // place.
        mapPage.onMarkerClick(airport);
        assertEquals("London Heathrow Airport", mapPage.nameView.getText().toString());
        mapPage.fab.performClick();
        // Runs the work the fab click posted before the session is read.
        ShadowLooper.idleMainLooper();
        // The pick goes into the search and the booking the results fill, and the results open for it.
        assertEquals("London Heathrow Airport", AppState.getState(app).search.getPickUpPlace().getmName());
        assertEquals("London Heathrow Airport", AppState.getState(app).booking.getmPickupPlace().getmName());
        Intent next = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchResultsActivity.class.getName(), next.getComponent().getClassName());
    }

}
