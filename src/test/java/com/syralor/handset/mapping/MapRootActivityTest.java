package com.syralor.handset.mapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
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
 * J15 as the amend screen opens it for a picked city (AmendPickupDropoffActivity.openLocationPicker):
 * the list shows the stand-in's places of the city, each open or closed at the pick-up time; tapping
 * a closed one shows its opening times and hands it back to the amendment.
 */
@RunWith(RobolectricTestRunner.class)
public class MapRootActivityTest {

    @Test
    public void cityPlacesShowOpenOrClosedAndAClosedOneItsOpeningTimes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer backend = TestBackend.start();
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                    .setProjectId("handset-test").setApiKey("test-key").build());
        }
        AppComponentHolder.INSTANCE.get(app).helloModule().getHelloStore().save(
                new Gson().fromJson("{\"COR\":\"gb\",\"Country\":\"United Kingdom\",\"Language\":\"en\"}", Hello.class), true);
        AppState.setBookingSessionData(app, new BookingSessionData(true));
        // A Monday at 19:00: the airport (06:00-23:00) is open, the station (08:00-18:00) closed.
        Calendar pickUp = Calendar.getInstance();
        pickUp.set(Calendar.HOUR_OF_DAY, 19);
        pickUp.set(Calendar.MINUTE, 0);
        do {
            pickUp.add(Calendar.DAY_OF_YEAR, 1);
        } while (pickUp.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY);
        Calendar dropOff = (Calendar) pickUp.clone();
        dropOff.add(Calendar.DAY_OF_YEAR, 3);
        Place city = new Place(new City("London", "London", "London"), "GB");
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
        int station = -1;
        for (int i = 0; i < 2; i++) {
            String name = ((TextView) list.getChildAt(i).findViewById(R.id.place_name)).getText().toString();
            boolean closed = list.getChildAt(i).findViewById(R.id.place_closed).getVisibility() == View.VISIBLE;
            assertEquals(name, name.equals("London Victoria Station"), closed);
            station = closed ? i : station;
        }

        list.performItemClick(list.getChildAt(station), station, station);
        int row = station;
        View times = waitFor(() -> {
            View v = list.getChildAt(row).findViewById(R.id.place_opening_times);
            return v.getVisibility() == View.VISIBLE ? v : null;
        });
        JsonObject hours = backend.data.get("search_opening_hours").getAsJsonObject().getAsJsonObject("places").getAsJsonObject("11002");
        String shown = ((TextView) times.findViewById(R.id.place_opening_hours)).getText().toString();
        assertTrue(shown, shown.contains(hours.get("open").getAsString() + " - " + hours.get("close").getAsString()));
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(screen).getResultCode());
        Intent result = org.robolectric.Shadows.shadowOf(screen).getResultIntent();
        assertEquals("London Victoria Station", ((Place) result.getParcelableExtra("selected-place")).getmName());
        assertEquals(TimeSlotMode.PICKUP, result.getSerializableExtra("search-type"));
    }

    private static <T> T waitFor(Supplier<T> found) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            T value = found.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("not shown in time");
    }
}
