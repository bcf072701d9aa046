/*
 * Tests the location search that opens from the search form. The first test opens LocationActivity
 * from an intent built by ChangedFlagsKt.buildLocationIntent, types a query against the test
 * backend and taps a result. The second only inspects the intents that builder returns. waitFor
 * polls a supplier until it returns something other than null, so each supplier below returns null
 * while the awaited state is not there yet.
 */
package com.syralor.handset.location;

import static com.syralor.backend.TestBackend.waitFor;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


import unnamed.ChangedFlagsKt;
import unnamed.FreeTextSearchFragment;

/**
 * Free-text location search: a typed query is matched by the backend stand-in and the tapped
 * place goes back to the search form; and which picker the search form's location field opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {

    @Test
    public void aTypedQueryListsTheMatchingPlacesAndTheTappedOneGoesBack() throws Exception {
        TestBackend.start();
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setProjectId("handset-test").setApiKey("test-key").build());
        }
        // The fourth argument true gives the free-text LocationActivity, as the second test shows.
        // The last argument, 9001, is the value this intent carries as its mode.
        Intent intent = ChangedFlagsKt.buildLocationIntent(RuntimeEnvironment.getApplication(), null, false, true, true, null, 9001);
        LocationActivity activity = Robolectric.buildActivity(LocationActivity.class, intent).setup().get();
        // The supplier gives the fragment only once it exists and is visible; until then it
        // returns null and waitFor keeps polling.
        FreeTextSearchFragment fragment = waitFor(() -> activity.freeTextSearchFragment != null
                && activity.freeTextSearchFragment.isVisible() ? activity.freeTextSearchFragment : null);
        assertNotNull("search shown once the hello is stored", fragment);

        // Passing false changes only the query text and does not submit it, so it is the text
        // change that starts the search.
        activity.searchView.setQuery("mal", false);
        // Advances the main looper clock by 600 ms and runs what falls due, so work posted with a
        // delay after the text change gets to run.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNotNull(waitFor(() -> fragment.places.isEmpty() ? null : fragment.places));
        assertEquals("Malaga Airport", fragment.places.get(0).getmName());

        ListView list = fragment.requireView().findViewById(R.id.free_text_results);
        // Position 0 is the first match, the place whose name was checked just above.
        list.performItemClick(list, 0, 0);

        assertTrue(activity.isFinishing());
        // The activity returns the tapped place as a Place parcelable under "PICKED_LOCATION".
        Place picked = shadowOf(activity).getResultIntent().getParcelableExtra("PICKED_LOCATION");
        assertEquals("Malaga Airport", picked.getmName());
    }

    @Test
    public void theLocationFieldOpensTheFreeTextSearchOrTheCountryPickerSeededWithThePickUp() {
        Place pickUp = new Place();
        pickUp.setmCountry("Spain");
        pickUp.setmCity("Malaga");

        // The two intents differ only in the fourth argument. With true the code goes into
        // "extra.mode" on a LocationActivity intent. With false it goes into "REQUEST_CODE" on a
        // LocationPickerActivity intent, along with the pick-up's country and city.
        Intent freeText = ChangedFlagsKt.buildLocationIntent(RuntimeEnvironment.getApplication(), null, false, true, true, pickUp, 9002);
        Intent picker = ChangedFlagsKt.buildLocationIntent(RuntimeEnvironment.getApplication(), null, false, false, true, pickUp, 9002);

        assertEquals(LocationActivity.class.getName(), freeText.getComponent().getClassName());
        assertEquals(9002, freeText.getIntExtra("extra.mode", 0));
        assertEquals(LocationPickerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(9002, picker.getIntExtra("REQUEST_CODE", 0));
        assertEquals("Spain", picker.getStringExtra("PICK_UP_COUNTRY"));
        assertEquals("Malaga", picker.getStringExtra("PICK_UP_CITY"));
    }
}
