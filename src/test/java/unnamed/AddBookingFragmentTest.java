package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syralor.backend.BackendServer;
import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.home.HomeActivity;
import com.syralor.handset.model.response.BookingStore;
import com.syralor.handset.trips.AddTripActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Adding a booking by e-mail and reference: from the empty bookings tab's add button the booking the stand-in
 * keeps is looked up (TripListRQ), kept on the device and shown in the bookings tab; a wrong e-mail
 * sends nothing and a reference asked for with another e-mail says the booking is not found; the add-trip screen hosts
 * the same form.
 */
@RunWith(RobolectricTestRunner.class)
public class AddBookingFragmentTest {

    static void submit(AddBookingFragment form, String email, String reference) {
        form.emailInput.setText(email);
        form.referenceInput.setText(reference);
        form.getView().findViewById(R.id.addbooking_btn).performClick();
    }

    static boolean kept(Application app, String reference) {
        for (BookingStore store : AppComponent.get(app).getSessionManager().getBookings()) {
            if (reference.equals(store.getBookingRef())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void anAddedBookingShowsInTheBookingsTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = TestBackend.start();
        TripsPagerFragmentTest.startApp(app);
        String reference = server.store.nextId();
        server.store.put("bookings", reference, TripsPagerFragmentTest.booking(reference, "confirmed"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.createFragmentIntent(app, 10, true)).setup().get();

        // The empty upcoming tab offers the add button (the addTrip experiment is on).
        TripsPagerFragmentTest.tapEmptyAddButton(home);
        submit((AddBookingFragment) home.getSupportFragmentManager().findFragmentByTag("AddBookingFragment"), "ann@example.org", reference);
        ListView rows = TripsPagerFragmentTest.upcomingRows(home);

        assertNotNull(rows);
        assertTrue(kept(app, reference));
        assertNull(home.getSupportFragmentManager().findFragmentByTag("AddBookingFragment"));
        assertEquals(1, home.viewPager.getCurrentItem());
        assertEquals(reference, ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.trip_reference)).getText().toString());
    }

    @Test
    public void aWrongEmailSendsNothingAndAnUnknownReferenceIsNotFound() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = TestBackend.start();
        TripsPagerFragmentTest.startApp(app);
        String reference = server.store.nextId();
        server.store.put("bookings", reference, TripsPagerFragmentTest.booking(reference, "confirmed"));
        AddTripActivity screen = Robolectric.buildActivity(AddTripActivity.class).setup().get();
        AddBookingFragment form = (AddBookingFragment) screen.getSupportFragmentManager().getFragments().get(0);

        submit(form, "not-an-email", "100001");
        assertEquals(app.getString(R.string.androidp_preload_validator_invalidEmail), form.emailInput.getError().toString());
        assertEquals(android.view.View.GONE, form.progressView.getVisibility());

        // A booking the server holds, asked for with another e-mail.
        submit(form, "bob@example.org", reference);
        TextView message = null;
        for (int i = 0; i < 3000 && message == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            message = screen.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        }
        assertEquals(app.getString(R.string.androidp_preload_voucher_BookingNotFoundMessage), message.getText().toString());
        assertTrue(AppComponent.get(app).getSessionManager().getBookings().isEmpty());
    }
}
