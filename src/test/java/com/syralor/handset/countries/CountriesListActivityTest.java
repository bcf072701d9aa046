package com.syralor.handset.countries;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.syralor.backend.TestBackend;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The alphabetical country picker as the billing address form opens it, with no list of its
 * own: it asks for the pick-up countries and lists them by name under their letters.
 */
@RunWith(RobolectricTestRunner.class)
public class CountriesListActivityTest {

    @Test
    public void startedWithoutItsListItLoadsTheCountriesInAlphabeticalOrder() throws Exception {
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.helloAnswered(app);
        CountriesListActivity activity = Robolectric.buildActivity(CountriesListActivity.class,
                new Intent(app, CountriesListActivity.class)).setup().get();

        List<String> rows = TestBackend.waitFor(() -> {
            if (activity.adapter.getItemCount() == 0) {
                return null;
            }
            List<String> shown = new ArrayList<>();
            for (AlphabeticalListAdapter.AdapterRow row : activity.adapter.rows) {
                shown.add(row.header ? row.headerText : row.item.getName());
            }
            return shown;
        });
        assertEquals(List.of("I", "Ireland", "S", "Spain", "U", "United Kingdom"), rows);
    }
}
