package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syralor.backend.BackendServer;
import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The search tab's "my trips" panel (J49): once the bookings tab has fetched the kept booking
 * (TripListRQ), the search tab shows it among the upcoming trips, and the panel's add button opens
 * the add-booking form (looking a booking up by e-mail and reference, J50).
 */
@RunWith(RobolectricTestRunner.class)
public class MyTripsFragmentTest {

    @Test
    public void theSearchTabListsTheUpcomingTripAndOffersToAddOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = TestBackend.start();
        TripListFragment2Test.startApp(app);
        String reference = TripListFragment2Test.keptBooking(app, server, "confirmed");
        HomeActivity listed = Robolectric.buildActivity(HomeActivity.class, HomeActivity.createFragmentIntent(app, 10, true)).setup().get();
        assertNotNull(TripListFragment2Test.upcomingRows(listed));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().visible().get();
        View panel = null;
        for (int i = 0; i < 3000 && (panel == null || panel.getVisibility() != View.VISIBLE); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            for (Fragment form : home.getSupportFragmentManager().getFragments()) {
                if (form instanceof SearchFormFragment) {
                    for (Fragment trips : form.getChildFragmentManager().getFragments()) {
                        if (trips instanceof MyTripsFragment) {
                            panel = trips.getView();
                        }
                    }
                }
            }
        }

        assertEquals(View.VISIBLE, panel.getVisibility());
        RecyclerView list = panel.findViewById(R.id.trips_list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(reference, ((TextView) list.getChildAt(0).findViewById(R.id.trip_reference)).getText().toString());
        panel.findViewById(R.id.trips_add).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("AddBookingFragment"));
    }
}
