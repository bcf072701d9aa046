package com.syralor.handset.trips.essential_information.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.syralor.backend.BackendServer;
import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.trips.BookingDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.TripsPagerFragmentTest;

/**
 * Essential information: opened from trip details of a booking the stand-in holds, the screen
 * shows the pick-up page first with the trip's own facts (its e-voucher line, its fuel policy);
 * asked for the drop-off information it opens on the drop-off page.
 */
@RunWith(RobolectricTestRunner.class)
public class EssentialInformationActivityTest {

    @Test
    public void thePickUpPageShowsTheTripsDetails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = TestBackend.start();
        TripsPagerFragmentTest.startApp(app);
        // A booking the stand-in holds, with a supplier that gives e-vouchers (car C3).
        String reference = TripsPagerFragmentTest.keptBooking(app, server, "confirmed");
        server.store.get("bookings", reference).getAsJsonObject("Vehicle").addProperty("id", "C3");
        BookingDetailsActivity details = TripsPagerFragmentTest.firstTripDetails(app);
        ShadowLooper.idleMainLooper();
        details.findViewById(R.id.fragment_booking_details_next_pickup_button).performClick();
        EssentialInformationActivity activity = Robolectric.buildActivity(EssentialInformationActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals(0, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(activity.getString(R.string.androidp_preload_checklist_pickup_fuel) + " "
                        + activity.getString(R.string.androidp_preload_filterfuelpolicytypeRETURN_SAME),
                ((TextView) activity.findViewById(R.id.txt_fuel_note)).getText().toString());
        assertEquals(activity.getString(R.string.androidp_preload_checklist_whattotake_evoucher).replaceAll("[\\[\\]]", ""),
                ((TextView) activity.findViewById(R.id.txt_needed_1)).getText().toString());

        EssentialInformationActivity dropOff = Robolectric.buildActivity(EssentialInformationActivity.class,
                EssentialInformationActivity.IntentFactory.newIntent(app, details.bookingFragment.tripJson, true)).setup().get();
        assertEquals(1, ((ViewPager) dropOff.findViewById(R.id.viewpager)).getCurrentItem());
    }
}
