/*
 * Tests LocationPickerActivity through one driver, pick(), which every test calls with its own
 * intent. pick() starts the test backend and opens the activity. It waits for a CountriesFragment
 * with a bound adapter, picks the country whose code matches, waits for a CityPickerFragment with
 * loaded cities and picks the first city. It returns the Place from the activity's result. The two
 * tests differ only in the extras they put on the intent.
 */
package com.syralor.handset.location;

import static com.syralor.backend.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.syralor.backend.TestBackend;
import com.syralor.handset.countries.CityPickerFragment;
import com.syralor.handset.countries.CountriesFragment;
import com.syralor.handset.model.response.City;
import com.syralor.handset.model.response.Country;
import com.syralor.handset.model.response.Place;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Country then city picker for a pick-up: the countries and then the chosen country's cities
 * come from the backend stand-in, and the picked city goes back as the pick-up place.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationPickerActivityTest {

    /**
     * countryCode is compared with each country's code, and the tests pass "Spain".
     */
    private static Place pick(Intent intent, String countryCode) throws Exception {
        TestBackend.start();
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setProjectId("handset-test").setApiKey("test-key").build());
        }
        LocationPickerActivity activity = Robolectric.buildActivity(LocationPickerActivity.class, intent).setup().get();

        // Every poll scans all attached fragments. A non-null adapter is taken as the country list
        // being bound.
        CountriesFragment countries = waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof CountriesFragment && ((CountriesFragment) f).adapter != null) return (CountriesFragment) f;
            }
            return null;
        });
        assertNotNull("country list shown", countries);
        Country country = null;
        // The items are typed as Object, so each is cast. If two items share the code, the last
        // one wins.
        for (Object item : countries.items) {
            if (countryCode.equals(((Country) item).getmCode())) country = (Country) item;
        }
        // Fails here if the backend's country list holds no item with the code.
        assertNotNull(country);
        // onItemPicked is called on the fragment directly rather than through a row click.
        countries.onItemPicked(country);

        // The city fragment counts as ready only once its cities list is non-empty, since those
        // cities come from the backend after the country is chosen.
        CityPickerFragment cities = waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof CityPickerFragment && !((CityPickerFragment) f).cities.isEmpty()) return (CityPickerFragment) f;
            }
            return null;
        });
        assertNotNull("city list shown", cities);
        // The first city in the list is always the one picked, so each test's expectations depend
        // on the order of the backend's city list.
        City city = cities.cities.get(0);
        cities.onItemPicked(city);

        assertTrue(activity.isFinishing());
        // The activity hands the picked place back under "PICKED_LOCATION" and finishes.
        return (Place) shadowOf(activity).getResultIntent().getParcelableExtra("PICKED_LOCATION");
    }

    @Test
    public void aPickedCountryThenCityReturnsThePickUpPlace() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationPickerActivity.class);
        // 9001 and no pick-up extras: the plain pick-up path.
        intent.putExtra("REQUEST_CODE", 9001);

        assertEquals("Spain", pick(intent, "Spain").getmCountry());
    }

    @Test
    public void theDropOffPickerListsWhereTheCarCanGoFromThePickUpCity() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationPickerActivity.class);
        intent.putExtra("REQUEST_CODE", 9002);
        // With a pick-up country and city set, the cities offered for Spain are the ones that can
        // follow that pick-up. The first of them is expected to be Malaga.
        intent.putExtra("PICK_UP_COUNTRY", "United Kingdom");
        intent.putExtra("PICK_UP_CITY", "Manchester");

        Place dropOff = pick(intent, "Spain");

        assertEquals("Spain", dropOff.getmCountry());
        assertEquals("Malaga", dropOff.getmName());
    }
}
