package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.syralor.backend.BackendServer;
import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.home.HomeActivity;
import com.syralor.handset.model.response.Trip;
import com.syralor.handset.trips.BookingDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The search tab's "my trips" panel: on a device with no trips its add button opens the
 * add-booking form; once the bookings tab has fetched the kept booking (TripListRQ), the
 * panel lists it among the upcoming trips, and a tap on it opens its trip details.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTripsFragmentTest {

    /** The search form's trips panel, once shown. */
    static View panel(HomeActivity home) throws InterruptedException {
        return TestBackend.waitFor(() -> {
            for (Fragment form : home.getSupportFragmentManager().getFragments()) {
                for (Fragment trips : form instanceof SearchFormFragment ? form.getChildFragmentManager().getFragments() : new java.util.ArrayList<Fragment>()) {
                    if (trips instanceof MyTripsFragment && trips.getView() != null && trips.getView().getVisibility() == View.VISIBLE) {
                        return trips.getView();
                    }
                }
            }
            return null;
        });
    }

    @Test
    public void theSearchTabOffersToAddATripAndOpensAnUpcomingOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = TestBackend.start();
        TripsPagerFragmentTest.startApp(app);
        // With no trips on the device the panel shows, and its button opens the add-booking form.
        HomeActivity empty = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().visible().get();
        View emptyPanel = panel(empty);
        assertEquals(0, ((RecyclerView) emptyPanel.findViewById(R.id.trips_list)).getAdapter().getItemCount());
        emptyPanel.findViewById(R.id.trips_add).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(empty.getSupportFragmentManager().findFragmentByTag("AddBookingFragment"));

        String reference = TripsPagerFragmentTest.keptBooking(app, server, "confirmed");
        HomeActivity listed = Robolectric.buildActivity(HomeActivity.class, HomeActivity.createFragmentIntent(app, 10, true)).setup().get();
        assertNotNull(TripsPagerFragmentTest.upcomingRows(listed));

        // The fetched trip is on the panel; a tap looks it up (TripListRQ) and opens its details.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().visible().get();
        RecyclerView list = panel(home).findViewById(R.id.trips_list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(reference, ((TextView) list.getChildAt(0).findViewById(R.id.trip_reference)).getText().toString());
        list.getChildAt(0).performClick();
        Intent opened = TestBackend.waitFor(() -> shadowOf(home).getNextStartedActivity());
        assertEquals(BookingDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(reference, new Gson().fromJson(opened.getStringExtra("extra.trip_json_string"), Trip.class).getBooking().getReference());
    }
}
