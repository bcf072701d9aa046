package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syralor.backend.BackendServer;
import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.home.HomeActivity;
import com.syralor.handset.trips.BookingDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Back in trip details after a cancellation (its last step): the previous trips are loaded again
 * (TripListRQ, type 79) and the trip opened from the bookings tab shows as cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingDetailsFragmentTest {

    /**
     * A trip cancelled from its details, opened from the bookings tab, still reads cancelled, with
     * no cancel button, when the details show again (back from Price breakdown): each resume parses
     * the trip the list handed to the details again.
     */
    @Test
    public void aCancelledTripStaysCancelledWhenItsDetailsShowAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = TestBackend.start();
        TripsPagerFragmentTest.startApp(app);
        String reference = TripsPagerFragmentTest.keptBooking(app, server, "confirmed");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.createFragmentIntent(app, 10, true)).setup().get();
        ListView rows = TripsPagerFragmentTest.upcomingRows(home);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        ActivityController<BookingDetailsActivity> details = Robolectric.buildActivity(BookingDetailsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();

        // The cancellation screens cancel it at the server and report success.
        server.store.get("bookings", reference).addProperty("status", "cancelled");
        details.get().bookingFragment.onActivityResult(101, Activity.RESULT_OK, null);
        String cancelled = app.getString(R.string.androidp_preload_voucher_cancel_status);
        TextView status = details.get().findViewById(R.id.trip_status_title);
        TestBackend.waitFor(() -> cancelled.contentEquals(status.getText()) ? status : null);
        details.pause().resume();

        assertEquals(cancelled, status.getText().toString());
        assertEquals(View.GONE, details.get().findViewById(R.id.cancel_booking).getVisibility());
    }

    @Test
    public void aTripCancelledFromItsDetailsShowsCancelled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = TestBackend.start();
        TripsPagerFragmentTest.startApp(app);
        String reference = TripsPagerFragmentTest.keptBooking(app, server, "confirmed");
        BookingDetailsActivity details = TripsPagerFragmentTest.firstTripDetails(app);
        ShadowLooper.idleMainLooper();

        // The cancellation screens cancel it at the server and report success.
        server.store.get("bookings", reference).addProperty("status", "cancelled");
        details.bookingFragment.onActivityResult(101, Activity.RESULT_OK, null);
        String cancelled = app.getString(R.string.androidp_preload_voucher_cancel_status);
        TextView status = details.findViewById(R.id.trip_status_title);
        for (int i = 0; i < 3000 && !cancelled.contentEquals(status.getText()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        assertEquals(cancelled, status.getText().toString());
        assertEquals(reference, details.bookingFragment.trip.getBooking().getReference());
    }
}
