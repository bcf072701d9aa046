/*
 * Tests SearchFormPresenter against a RecordingForm that turns each view callback into a labelled
 * string in shown, so the order of what the presenter shows can be compared as a list. presenter()
 * wires the presenter with feature flags read from the experiments module and a BookingTracker,
 * then attaches the recording form. One test loads the initial state from a history store. The
 * other drives the search and nearby calls and the return from results, through a session saved in
 * AppState.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.other.Search;
import com.syralor.handset.model.response.Place;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The search form's presenter: the form starts from the latest search saved on disk (its dates only
 * while its pick-up is ahead), shows the session's search when the results return, and sends routed
 * searches to the web results, the others and nearby searches to the native results.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFormPresenterTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> shown = new ArrayList<>();

    @After
    public void clearSession() {
        AppState.clear(context);
    }

    @Test
    public void formStartsFromTheLatestRecentSearch() {
        DateTime past = new DateTime(2020, 5, 1, 10, 0, DateTimeZone.UTC);
        Search older = new Search(false, 40, past, past.plusDays(2), place("1", "Leeds"), place("1", "Leeds"));
        // searchedAt values 1 and 2 rank the searches, and the older one is inserted first; the
        // one with the higher value is expected on the form.
        older.setSearchedAt(1);
        Search latest = new Search(false, 25, past, past.plusDays(2), place("2", "Paris"), place("3", "Lyon"));
        latest.setSearchedAt(2);
        SearchHistoryStore storage = new SearchHistoryStore();
        storage.contextRef = new WeakReference<>(context);
        storage.insert(older);
        storage.insert(latest);
        SearchFormPresenter presenter = presenter();
        // cache() lets the presenter subscribe more than once while the history is read only once.
        presenter.suppliersRequest = storage.loadAll().cache();

        presenter.loadInitialState(null);

        assertEquals("Paris", presenter.search.getPickUpPlace().getmName());
        assertEquals(25, presenter.search.getDriverAge());
        assertTrue("a past pick-up gives the default dates", presenter.search.getPickUpAt().isAfterNow());
        // The form is rendered twice: first empty, then from the latest search, and only the
        // second pass ends with the age input.
        assertEquals(Arrays.asList("pickUp:", "sameDropOff:false", "dropOff:", "dates",
                "pickUp:Paris", "sameDropOff:false", "dropOff:Lyon", "dates", "ageInput"), shown);
    }

    @Test
    public void searchesGoToTheirResults() {
        SearchFormPresenter presenter = presenter();
        presenter.search = new Search(false, 30, null, null, place(null, "Nearby"), null);

        // The pick-up has no id and is named Nearby, and with that search the presenter reports a
        // nearby search.
        assertTrue(presenter.shouldUseNearbySearch());
        presenter.searchPlaces(false, true);
        presenter.searchPlaces(false, false);
        presenter.searchNearby(true);
        // searchPlaces(false, true) records the web results, while searchPlaces(false, false) and
        // searchNearby(true) both record the native results.
        assertEquals(Arrays.asList("webResults", "nativeResults", "nativeResults"), shown);

        shown.clear();
        Search changed = new Search(false, 30, null, null, place("7", "Rome"), place("7", "Rome"));
        AppState.saveBookingSessionData(context, new BookingSessionData(false, changed));
        // Both ends of the saved search share id 7, and on return the form shows the saved pick-up
        // and reports same drop-off as true.
        presenter.onSearchResultReturned();
        assertEquals(Arrays.asList("pickUp:Rome", "sameDropOff:true"), shown);
    }

    private SearchFormPresenter presenter() {
        SearchFeatureFlags flags = new SearchFeatureFlags(AppComponent.get(context).experimentsModule().getExperiments());
        SearchFormPresenter presenter = new SearchFormPresenter(context, null, null, flags, new BookingTracker(context), null);
        presenter.attach(new RecordingForm());
        return presenter;
    }

    private static Place place(String id, String name) {
        Place place = new Place();
        place.setmId(id);
        place.setmName(name);
        return place;
    }

    /** The form's side of the presenter, as SearchFormFragment implements it. */
    private class RecordingForm implements BookingView {
        /**
         * Each recording callback adds its label, and the methods that add nothing stay out of the
         * asserted lists.
         */
        @Override public void showToast(String message) { shown.add("pickUp:" + message); }
        @Override public void showTitle(String title) { shown.add("dropOff:" + title); }
        @Override public void setLoading(boolean show) { shown.add("sameDropOff:" + show); }
        @Override public void showDateRange(DateTime start, DateTime end) { shown.add("dates"); }
        @Override public void hideProgress() { shown.add("ageInput"); }
        @Override public void navigateBack() { shown.add("nativeResults"); }
        @Override public void navigateToWebResults() { shown.add("webResults"); }
        @Override public void showProgress() { }
        @Override public void showError() { }
        @Override public void showMessage(String message) { }
        @Override public void clearInput() { }
        @Override public void showContent() { }
        @Override public void setButtonEnabled(boolean enable) { }
        @Override public void showDatePicker() { }
        @Override public void handleActivityResult(int requestCode, Intent data) { }
        @Override public void showDialog(String title, String message) { }
    }
}
