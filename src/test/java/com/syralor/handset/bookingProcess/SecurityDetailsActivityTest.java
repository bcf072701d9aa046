/*
 * Runs the CCV screen for a stored card under Robolectric. BookingStepFixture sets up the session
 * and IntentFactory builds the launch intent, exactly as the app opens this step. The first test
 * walks the book button through a missing fee acceptance, a short CCV and a valid one, and reads
 * the result from the session booking. The other tests check the currency explanation dialog's
 * open and close cycle, and the card shown after a lifecycle round trip on the post-booking path.
 */
package com.syralor.handset.bookingProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syralor.backend.TestBackend;
import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.Booking;
import com.syralor.handset.search.components.CurrencyExplanationDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppState;
import unnamed.IntentFactory;

/**
 * CCV for a stored card, opened as the booking-step router opens the CCV step: the card
 * shows, the stand-in's young-driver fee must be accepted, a short CCV is refused, and a valid one
 * is written to the booking before the make-booking step opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityDetailsActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        BookingStepFixture.start(app, false, 21, true);
    }

    /**
     * Pumps the main looper 100 times with 10 ms sleeps, a fixed wait of about a second with no
     * exit condition. It is used after each step that may start asynchronous work.
     */
    private void idle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void storedCardNeedsTheFeeAndAFullCcvBeforeTheBookingIsMade() throws Exception {
        // The intent comes from IntentFactory for the CCV step, so it carries the same extras the
        // app uses to open this screen.
        Intent ccvStep = new IntentFactory(app).intentFor(AppState.BookingFlowStep.CCV);
        SecurityDetailsActivity activity = Robolectric.buildActivity(SecurityDetailsActivity.class, ccvStep).setup().get();
        idle();

        assertEquals("Visa", ((TextView) activity.findViewById(R.id.card_name)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.card_number)).getText().toString().contains("4242"));
        // The stand-in asks a 21-year-old driver for the young-driver fee.
        assertNotNull(activity.feesView);
        assertEquals(View.VISIBLE, activity.feesView.driverFeeSwitch.getVisibility());

        // The first click has a two-digit CCV and the fee switch still off, and no activity may
        // start.
        activity.cvvInput.setText("12");
        activity.bookNowButton.performClick();
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());

        // With the fee accepted but the CCV still two digits, nothing starts and the input carries
        // an error, so the short CCV alone now blocks the booking.
        activity.feesView.driverFeeSwitch.switchView.setChecked(true);
        activity.bookNowButton.performClick();
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        assertNotNull(activity.cvvInput.getError());

        // Three digits pass. The session booking then holds the typed CCV alongside the stored
        // card's token and type 1.
        activity.cvvInput.setText("123");
        activity.bookNowButton.performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.syralor.handset.bookingProcess.booking.BookingActivity", next.getComponent().getClassName());
        Booking booked = AppState.getSession(app).booking;
        assertEquals("123", booked.getmCard().getmCCV());
        assertEquals("tok-42", booked.getmCard().getToken());
        assertEquals(1, booked.getmCard().getmType());
    }

    /** The payable price's tap explains the currencies in a dialog; its close button closes it. */
    @Test
    public void thePayablePriceExplainsTheCurrenciesUntilClosed() throws Exception {
        SecurityDetailsActivity activity = Robolectric.buildActivity(SecurityDetailsActivity.class,
                new IntentFactory(app).intentFor(AppState.BookingFlowStep.CCV)).setup().get();
        idle();
        TestBackend.enableTaps();
        activity.findViewById(R.id.payable_price_view).performClick();
        idle();
        CurrencyExplanationDialog dialog = null;
        // The dialog is shown as a fragment, so it is found by scanning the fragment manager for
        // its type; the message labels the assertion if none is there.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CurrencyExplanationDialog) dialog = (CurrencyExplanationDialog) f;
        }
        assertNotNull("explanation shown", dialog);
        assertTrue(dialog.currencyExplanationView.getText().toString().contains("GBP"));
        dialog.getView().findViewById(R.id.btn_close_dialog).performClick();
        idle();
        // After the close click and an idle, no fragment of the dialog's type may remain.
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof CurrencyExplanationDialog));
    }

    /** A post-booking CCV step left while its currency loads shows the card once the user comes back. */
    @Test
    public void aPostBookingCcvStepLeftWhileItsCurrencyLoadsShowsTheCardOnReturn() throws Exception {
        // Setting isReEnterPayment on the session before the activity is built sends the screen
        // down its post-booking path.
        AppState.getSession(app).isReEnterPayment = true;
        ActivityController<SecurityDetailsActivity> controller = Robolectric.buildActivity(SecurityDetailsActivity.class,
                new IntentFactory(app).intentFor(AppState.BookingFlowStep.CCV)).setup();
        // The lifecycle round trip runs right after setup and before any idle, so the currency
        // load is still pending when the activity comes back; the card has to be shown from the
        // resumed screen.
        controller.pause().stop().restart().start().resume();
        idle();
        assertEquals("Visa", ((TextView) controller.get().findViewById(R.id.card_name)).getText().toString());
    }
}
