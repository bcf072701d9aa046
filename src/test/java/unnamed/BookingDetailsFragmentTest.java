package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.syralor.backend.BackendServer;
import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.trips.BookingDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Back in trip details after a cancellation (J80's last step): the previous trips are loaded again
 * (TripListRQ, type 79) and the trip opened from the bookings tab shows as cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingDetailsFragmentTest {

    @Test
    public void aTripCancelledFromItsDetailsShowsCancelled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = TestBackend.start();
        TripListFragment2Test.startApp(app);
        String reference = TripListFragment2Test.keptBooking(app, server, "confirmed");
        BookingDetailsActivity details = TripListFragment2Test.firstTripDetails(app);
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
