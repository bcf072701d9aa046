/*
 * Runs the flight number step on a booking flow prepared by BookingStepFixture. The title is
 * checked against the preload string formatted with a name, and then a typed number is submitted.
 * The test polls the looper until the next activity starts. It then checks the number on
 * AppState's booking, that promotions were loaded into AppState, and that the next screen's class
 * is in the payment family.
 */
package com.syralor.handset.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.syralor.handset.R;
import com.syralor.handset.bookingProcess.BookingStepFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppState;

/**
 * The flight number step: the typed number goes on the booking, the promotions for the
 * booking are fetched from the stand-in (AppPromotionRQ), and the flow goes on to payment.
 */
@RunWith(RobolectricTestRunner.class)
public class FindMyFlightActivityTest {

    @Test
    public void theNumberIsKeptAndTheFlowGoesOnToPaymentWithThePromotions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BookingStepFixture.start(app, false, 30, false);
        FindMyFlightActivity screen = Robolectric.buildActivity(FindMyFlightActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(screen.getString(R.string.androidp_preload_if_they_have_flight_number, "Acme"),
                ((TextView) screen.findViewById(R.id.add_your_flight_number_title)).getText().toString());

        ((EditText) screen.findViewById(R.id.flight_number)).setText("BA123");
        screen.findViewById(R.id.book_now).performClick();
        Intent next = null;
        // Up to 500 polls, 10 ms apart. Each poll consumes at most one started intent, so the
        // first one started after the click is the one kept.
        for (int i = 0; i < 500 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            next = shadowOf(screen).getNextStartedActivity();
        }
        assertNotNull("the next step started", next);
        assertEquals("BA123", AppState.get(app).booking.getmFlightNumber());
        assertNotNull("promotions fetched", AppState.get(app).promotions);
        // A prefix match lets any Payment-named screen pass, and the class name doubles as the
        // failure message.
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().startsWith("com.syralor.handset.bookingProcess.Payment"));
    }
}
