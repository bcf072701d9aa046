/*
 * Exercises the full-protection purchase with Robolectric against the in-process test backend. The
 * open helper walks from trip details through the pick-up page to the protection screen by
 * invoking the add-protection link's clickable span. waitForFinish polls the main looper until an
 * activity finishes. The first test captures a postcode, hands the capture result back by hand,
 * and checks the trimmed postcode on the stored booking and a refused second purchase. The second
 * checks that bought protection survives a pause and resume of trip details and a reload of the
 * bookings list; the third pins two resource strings.
 */
package com.syralor.handset.trips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syralor.backend.BackendServer;
import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.home.HomeActivity;
import com.syralor.handset.provider.TripContract;
import com.syralor.handset.trips.captureInsurance.customView.model.CaptureInsuranceViewResources;
import com.syralor.handset.trips.captureInsurance.screen.view.CaptureInsuranceActivity;
import com.syralor.handset.trips.essential_information.view.EssentialInformationActivity;
import com.syralor.handset.utils.app.GenericConfirmationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.TripBookingMapper;
import unnamed.TripsPagerFragment;
import unnamed.TripsPagerFragmentTest;

/**
 * Full protection after booking: the offer of a trip the stand-in holds, opened from its
 * pick-up page, asks for the driver's postcode first (the insurer needs it); the protection is then
 * sent for the booking (AddDerRQ), kept on it with that postcode, and the screen closes with
 * RESULT_OK. A second purchase is refused and the failure screen offers a call.
 */
@RunWith(RobolectricTestRunner.class)
public class AddFullProtectionActivityTest {

    @Test
    public void theOfferIsBoughtWithThePostcodeAndOnlyOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = TestBackend.start();
        TripsPagerFragmentTest.startApp(app);
        String reference = TripsPagerFragmentTest.keptBooking(app, server, "confirmed");
        // The offer flag is set on the stored booking before details are opened, so the trip
        // loaded for details already carries it.
        server.store.get("bookings", reference).addProperty("protectionOffer", true);
        BookingDetailsActivity details = TripsPagerFragmentTest.firstTripDetails(app);
        ShadowLooper.idleMainLooper();

        AddFullProtectionActivity activity = open(details);
        // onProtectionAdded is called directly; the capture screen it starts for a result is then
        // built from the recorded intent.
        activity.onProtectionAdded();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        CaptureInsuranceActivity screen = Robolectric.buildActivity(CaptureInsuranceActivity.class, capture).setup().get();
        ((EditText) screen.findViewById(R.id.txtinputPostcode)).setText(" SW1A 1AA ");
        screen.findViewById(R.id.capture_insurance_btn_captureInsurance).performClick();
        assertTrue(screen.isFinishing());
        // Robolectric does not pass results between activities, so the capture screen's result
        // code and data are delivered to the protection screen here.
        shadowOf(activity).receiveResult(capture, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // The purchase request completes asynchronously; the result code is read only after the
        // screen has finished or the wait has run out.
        waitForFinish(activity);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("SW1A 1AA", server.store.get("bookings", reference).getAsJsonObject("protection").get("postcode").getAsString());

        // The same booking is opened again, and the request is sent directly with the postcode it
        // already holds, so the backend sees a second purchase.
        AddFullProtectionActivity again = open(details);
        again.addDerRequest("SW1A 1AA");
        // (The started-activity queue is the app's: the screen itself comes first.)
        assertTrue(TestBackend.waitFor(() -> {
            Intent next = shadowOf(again).getNextStartedActivity();
            // Intents are popped one per poll until one names the confirmation activity; any other
            // entry is dropped and the poll retries.
            return next != null && next.getComponent().getClassName().equals(GenericConfirmationActivity.class.getName()) ? next : null;
        }) != null);
    }

    /**
     * The protection bought from trip details opened from the bookings tab stays on the trip: shown
     * after the details resume (a resume parses the trip the list handed again) and in the trip the
     * list opens again, so an amend sends it (the Der of requestAmend).
     */
    @Test
    public void theBoughtProtectionStaysOnTheTripAfterAResumeAndInTheList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = TestBackend.start();
        TripsPagerFragmentTest.startApp(app);
        String reference = TripsPagerFragmentTest.keptBooking(app, server, "confirmed");
        server.store.get("bookings", reference).addProperty("protectionOffer", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.createFragmentIntent(app, 10, true)).setup().get();
        // waitFor repeats the lambda while it returns null. Here it waits until the bookings tab,
        // its upcoming fragment and its list exist, and the adapter holds at least one row.
        ListView rows = TestBackend.waitFor(() -> {
            TripsPagerFragment tab = TripsPagerFragmentTest.bookingsTab(home);
            ListView list = tab == null || tab.upcomingFragment == null ? null : tab.upcomingFragment.listView;
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0 ? list : null;
        });
        // Clicking row 0 starts trip details for that row's trip. That intent is built into a
        // controller, so the screen can later be paused and resumed.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        ActivityController<BookingDetailsActivity> details = Robolectric.buildActivity(BookingDetailsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();

        AddFullProtectionActivity activity = open(details.get());
        // The pick-up page was started for a result. Its request is kept so that RESULT_OK can be
        // delivered back to details once the purchase has finished.
        Intent info = shadowOf(details.get()).getNextStartedActivityForResult().intent;
        activity.addDerRequest("OX1 4AB");
        waitForFinish(activity);
        shadowOf(details.get()).receiveResult(info, Activity.RESULT_OK, null);
        // Waits until the trip held by the booking fragment carries the insurance extra;
        // assertNotNull fails if the wait ends without it.
        assertNotNull(TestBackend.waitFor(() -> TripBookingMapper.getInsuranceExtra(details.get().bookingFragment.trip)));

        // The same check is repeated after a pause and resume, so an extra lost while the trip is
        // read again on resume is caught.
        details.pause().resume();
        assertNotNull(TripBookingMapper.getInsuranceExtra(details.get().bookingFragment.trip));
        // The tab reads its rows again once the store changes (its loader works in the background).
        TestBackend.waitFor(() -> {
            // Each poll parses the JSON column of the first cursor row and returns its insurance
            // extra, or null while the row or the extra is missing.
            Cursor row = TripsPagerFragmentTest.bookingsTab(home).upcomingFragment.adapter.getCursor();
            return row.moveToFirst() ? TripBookingMapper.getInsuranceExtra(TripBookingMapper.parseTrip(row.getString(row.getColumnIndex(TripContract.COLUMN_JSON)))) : null;
        });
        // Opening the row again builds a fresh details screen from the list's data, which must
        // carry the protection too.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        BookingDetailsActivity again = Robolectric.buildActivity(BookingDetailsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertNotNull(TripBookingMapper.getInsuranceExtra(again.bookingFragment.trip));
    }

    @Test
    public void theZipAndPostcodeNotRecognisedMessagesAreTheirOwn() {
        // Both messages are read through CaptureInsuranceViewResources, and their exact texts are
        // pinned so the ZIP and postcode messages stay distinct.
        CaptureInsuranceViewResources resources = new CaptureInsuranceViewResources(RuntimeEnvironment.getApplication());
        assertEquals("ZIP code not recognised", resources.getZipCodeNotRecognised());
        assertEquals("Postcode not recognised", resources.getPostCodeNotRecognised());
    }

    /** The add-full-protection link of the trip's pick-up page (essential information), followed. */
    private static AddFullProtectionActivity open(BookingDetailsActivity details) {
        // The next-pickup button starts the pick-up page, which is built from the recorded intent,
        // since Robolectric does not launch it.
        details.findViewById(R.id.fragment_booking_details_next_pickup_button).performClick();
        EssentialInformationActivity info = Robolectric.buildActivity(EssentialInformationActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        // The add-protection entry is a link span inside the text, so its first ClickableSpan is
        // invoked directly on the TextView.
        TextView link = info.findViewById(R.id.add_protection_button);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        // The protection screen was started for a result, so its intent is taken from the
        // for-result queue.
        return Robolectric.buildActivity(AddFullProtectionActivity.class,
                shadowOf(info).getNextStartedActivityForResult().intent).setup().get();
    }

    private static void waitForFinish(Activity activity) throws InterruptedException {
        // Polls for at most 3000 rounds of 10 ms (about 30 s). On timeout it returns without
        // failing, leaving the caller's own assertions to catch an unfinished screen.
        for (int i = 0; i < 3000 && !activity.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
