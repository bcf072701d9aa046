package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syralor.backend.BackendServer;
import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.home.HomeActivity;
import com.syralor.handset.model.response.ABExperiment;
import com.syralor.handset.model.response.BookingStore;
import com.syralor.handset.model.response.Trip;
import com.syralor.handset.provider.TripContract;
import com.syralor.handset.trips.BookingDetailsActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The home screen's bookings tab: asked for with a refresh, as trip details ask for it, the
 * upcoming tab fetches the trips of the bookings kept on the device (TripListRQ), lists those that
 * are upcoming (a cancelled one is left to the previous tab), and a tap opens the trip's details.
 */
@RunWith(RobolectricTestRunner.class)
public class TripsPagerFragmentTest {

    static JsonObject booking(String reference, String status) {
        return JsonParser.parseString("{\"id\":\"" + reference + "\",\"email\":\"ann@example.org\",\"status\":\"" + status + "\","
                + "\"Vehicle\":{\"id\":\"C1\"},"
                + "\"PickUp\":{\"Location\":{\"id\":\"11001\"},\"Date\":{\"year\":2031,\"month\":5,\"day\":10,\"hour\":10,\"minute\":0}},"
                + "\"DropOff\":{\"Location\":{\"id\":\"11001\"},\"Date\":{\"year\":2031,\"month\":5,\"day\":14,\"hour\":10,\"minute\":0}},"
                + "\"DriverInfo\":{\"DriverName\":{\"firstname\":\"Ann\",\"lastname\":\"Lee\"},\"Email\":\"ann@example.org\"}}").getAsJsonObject();
    }

    /** The hello answered (the booking list experiment off); the trip lists of the local store (one for the whole run) start empty. */
    /** A booking of ann@example.org in the given status, kept by the stand-in and on the device; its reference. */
    public static String keptBooking(Application app, BackendServer server, String status) {
        String reference = server.store.nextId();
        server.store.put("bookings", reference, booking(reference, status));
        AppComponent.get(app).getSessionManager().putBooking(new BookingStore("ann@example.org", reference));
        return reference;
    }

    /** Home on its bookings tab, and the trip details its first upcoming row opens. */
    public static BookingDetailsActivity firstTripDetails(Application app) throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.createFragmentIntent(app, 10, true)).setup().get();
        ListView rows = upcomingRows(home);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        return Robolectric.buildActivity(BookingDetailsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    public static void startApp(Application app) throws InterruptedException {
        for (android.net.Uri list : new android.net.Uri[]{TripContract.upcomingTripsUri, TripContract.previousTripsUri, TripContract.quotesUri}) {
            app.getContentResolver().delete(list, null, null);
        }
        TestBackend.helloAnswered(app);
        // The legacy tab: the stand-in turns the booking list experiment (the Compose list) on for half the devices.
        ExperimentsRepository experiments = ExperimentsRepository.Companion.getInstance(app);
        List<ABExperiment> kept = experiments.fetchAll(null);
        kept.removeIf(experiment -> experiment.getName().equals("bookingList"));
        experiments.saveAll(kept);
    }

    public static TripsPagerFragment bookingsTab(HomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TripsPagerFragment) {
                return (TripsPagerFragment) fragment;
            }
        }
        return null;
    }

    /** Taps the empty upcoming tab's add button once it shows, and lets the add form open. */
    public static void tapEmptyAddButton(HomeActivity home) throws InterruptedException {
        TestBackend.waitFor(() -> {
            TripsPagerFragment tab = bookingsTab(home);
            View add = tab == null || tab.upcomingFragment == null || tab.upcomingFragment.getView() == null ? null
                    : tab.upcomingFragment.getView().findViewById(R.id.empty_add_button);
            return add != null && add.isShown() ? add : null;
        }).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Waits until the upcoming tab shows its rows (the store's answer is loaded after the list shows). */
    static ListView upcomingRows(HomeActivity home) throws InterruptedException {
        for (int i = 0; i < 3000; i++) {
            ShadowLooper.idleMainLooper();
            TripsPagerFragment tab = bookingsTab(home);
            if (tab != null && tab.upcomingFragment != null && tab.upcomingFragment.listView != null
                    && tab.upcomingFragment.listView.getVisibility() == View.VISIBLE
                    && tab.upcomingFragment.listView.getAdapter().getCount() > 0) {
                return tab.upcomingFragment.listView;
            }
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void theUpcomingTabListsTheKeptBookingsAndOpensOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = TestBackend.start();
        startApp(app);
        String reference = keptBooking(app, server, "confirmed");
        keptBooking(app, server, "cancelled");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.createFragmentIntent(app, 10, true)).setup().get();
        ListView rows = upcomingRows(home);

        assertNotNull(rows);
        assertEquals(1, home.viewPager.getCurrentItem());
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("London Heathrow Airport", ((TextView) row.findViewById(R.id.trip_location)).getText().toString());
        assertEquals(reference, ((TextView) row.findViewById(R.id.trip_reference)).getText().toString());

        rows.performItemClick(row, 0, 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(BookingDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(reference, new Gson().fromJson(next.getStringExtra("extra.trip_json_string"), Trip.class).getBooking().getReference());
    }
}
