package com.syralor.handset.amend;

import static com.syralor.backend.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syralor.backend.BackendServer;
import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.model.response.ABExperiment;
import com.syralor.handset.model.response.BookingStore;
import com.syralor.handset.model.response.gson.AppAmend;
import com.syralor.handset.trips.BookingDetailsActivity;

import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppComponent;
import unnamed.ExperimentsRepository;
import unnamed.TripsPagerFragmentTest;

/**
 * The amend hub as a kept booking reaches it: the bookings tab lists a booking the stand-in keeps as
 * the booking flow keeps it (four days at Heathrow from 10 May 2031), its row opens trip details,
 * whose shown amend button is tapped; and the waits for
 * the screens the hub and its steps open or close.
 */
final class AmendFixture {

    static final String EXTRAS = "[{\"id\":\"1\",\"name\":\"Baby seat\",\"amount\":1,\"quantity\":1,\"price\":8.0,\"currency\":\"GBP\",\"prePayable\":\"No\"}]";

    final BackendServer server = TestBackend.start();
    final String reference = server.store.nextId();
    BookingDetailsActivity details;

    /** Keeps the booking (with the given extras, or none, and full protection bought after booking while protected) and returns the screen that trip details, opened from the bookings tab, open on amend under the given experiments only. */
    Intent hub(String extras, boolean protection, ABExperiment... experiments) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TripsPagerFragmentTest.startApp(app);
        ExperimentsRepository.getInstance(app).saveAll(List.of(experiments));
        TestBackend.enableTaps();
        JsonObject booking = JsonParser.parseString("{\"id\":\"" + reference + "\",\"email\":\"ann@example.org\",\"status\":\"confirmed\","
                + "\"Vehicle\":{\"id\":\"C1\"},\"AirlineInfo\":\"BA1\","
                + "\"PickUp\":{\"Location\":{\"id\":\"11001\"},\"Date\":{\"year\":2031,\"month\":5,\"day\":10,\"hour\":10,\"minute\":0}},"
                + "\"DropOff\":{\"Location\":{\"id\":\"11001\"},\"Date\":{\"year\":2031,\"month\":5,\"day\":14,\"hour\":10,\"minute\":0}},"
                + "\"DriverInfo\":{\"DriverName\":{\"title\":\"Ms\",\"firstname\":\"Ann\",\"lastname\":\"Lee\"},\"Email\":\"ann@example.org\",\"Telephone\":\"+447700900123\",\"DriverAge\":30}}").getAsJsonObject();
        if (extras != null) {
            booking.add("extras", JsonParser.parseString(extras));
        }
        if (protection) {
            booking.add("protection", JsonParser.parseString("{\"type\":\"DER\"}"));
        }
        server.store.put("bookings", reference, booking);
        AppComponent.get(app).getSessionManager().putBooking(new BookingStore("ann@example.org", reference));
        details = TripsPagerFragmentTest.firstTripDetails(app);
        View amend = waitFor(() -> details.bookingFragment.trip != null ? details.findViewById(R.id.amend_booking) : null);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, amend.getVisibility());
        amend.performClick();
        return started(details);
    }

    /** The next screen the activity starts. */
    static Intent started(Activity activity) throws InterruptedException {
        return waitFor(() -> shadowOf(activity).getNextStartedActivity());
    }

    /** The amend an amend step hands back (result 1) as it closes. */
    static AppAmend handedBack(Activity step) throws InterruptedException {
        waitFor(() -> step.isFinishing() ? step : null);
        assertEquals(1, shadowOf(step).getResultCode());
        return new Gson().fromJson(shadowOf(step).getResultIntent().getStringExtra("extra.app_amend"), AppAmend.class);
    }
}
