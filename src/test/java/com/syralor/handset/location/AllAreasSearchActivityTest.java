/*
 * One Robolectric test of AllAreasSearchActivity opened for a pick-up in London. It starts the
 * test backend and initialises Firebase, then polls until the activity's LocationSearchFragment
 * holds loaded locations. It then taps a row and reads the activity's result intent. The polling
 * loop lets work finished off the main thread reach the fragment before the assertions run.
 */
package com.syralor.handset.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.syralor.backend.TestBackend;
import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.Place;
import com.syralor.handset.model.response.gson.LocationGroupDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.TimeSlotMode;

/**
 * All-areas location search outside the booking flow: the rental locations of the pick-up's
 * city come from the backend stand-in and the chosen one goes back with the mode.
 */
@RunWith(RobolectricTestRunner.class)
public class AllAreasSearchActivityTest {

    @Test
    public void theAreasLocationsAreListedAndTheChosenOneGoesBack() throws Exception {
        // Started before the activity is built, so the fragment's location request goes to the
        // test backend.
        TestBackend.start();
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setProjectId("handset-test").setApiKey("test-key").build());
        }
        Place london = new Place();
        london.setmCity("London");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllAreasSearchActivity.class)
                .putExtra("extra.searchType", TimeSlotMode.PICKUP)
                .putExtra("extra.pickUpPlace", london);
        AllAreasSearchActivity activity = Robolectric.buildActivity(AllAreasSearchActivity.class, intent).setup().get();

        LocationSearchFragment fragment = null;
        // Up to 500 passes with a 10 ms sleep each, about five seconds of sleeping. Each pass runs
        // the posted main-thread work and looks the fragment up again, because it may not be
        // attached yet on early passes. The loop ends once a fragment is found and its locations
        // list is non-empty.
        for (int i = 0; i < 500 && (fragment == null || fragment.locations.isEmpty()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            fragment = (LocationSearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_host);
        }
        assertNotNull(fragment);
        // The backend answers with two locations for London.
        assertEquals(2, fragment.locations.size());

        ListView list = fragment.requireView().findViewById(R.id.location_search_results);
        // performItemClick takes the view, the position and the id, so position 1 picks the second
        // row.
        list.performItemClick(list, 1, 1);

        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        LocationGroupDetail chosen = result.getParcelableExtra("extra.selectedPlace");
        assertEquals("London", chosen.getCity());
        // The search mode passed in with the intent comes back unchanged next to the chosen
        // location.
        assertEquals(TimeSlotMode.PICKUP, result.getSerializableExtra("extra.searchType"));
    }
}
