/*
 * Drives the stored-card payment screen under Robolectric. setUp prepares the booking step through
 * BookingStepFixture. The test then builds the activity, pumps the main looper until the card list
 * fills, and checks the single row's holder and expiry text. It clicks that row and reads the
 * chosen token back from AppState, the app-wide state the activity writes to, along with the next
 * activity it started.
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

import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.Driver;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppState;

/**
 * Stored card pick: the payment step with stored cards lists the signed-in account's cards,
 * fetched from the account API (CRM cards) of the stand-in; picking one moves on to the security
 * code step with that card on the booking session.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentCardsSelectionActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Runs before each test, so the activity built in the test finds whatever state the
        // fixture has put in place.
        BookingStepFixture.start(app, true, 21, true);
    }

    @Test
    public void theAccountsCardsAreListedAndAPickGoesToTheSecurityCode() throws Exception {
        PaymentCardsSelectionActivity activity = Robolectric.buildActivity(PaymentCardsSelectionActivity.class,
                new Intent(app, PaymentCardsSelectionActivity.class)).setup().get();
        android.widget.ListView list = null;
        // The list fills asynchronously, so the loop idles the looper and re-reads the list until
        // it has at least one row. It stops after 500 rounds of about 10 ms, roughly five seconds,
        // and the assertions below then fail on a missing or empty list.
        for (int i = 0; i < 500 && (list == null || list.getCount() == 0); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            list = activity.findViewById(android.R.id.list);
        }

        assertEquals(1, list.getCount());
        // Passing a null convertView makes the adapter inflate and bind a new row, so the texts
        // checked are exactly what it binds for position 0.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Alex Driver", ((TextView) row.findViewById(R.id.payment_holder_text)).getText().toString());
        assertEquals("12/30", ((TextView) row.findViewById(R.id.payment_card_expiry_date)).getText().toString());

        // performItemClick runs the list's item click listener with position 0 and id 0, as a tap
        // on that row would.
        list.performItemClick(row, 0, 0);
        assertEquals("card-1", AppState.get(app).cardInfoData.getToken());
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("com.syralor.handset.bookingProcess.SecurityDetailsActivity", next.getComponent().getClassName());
    }
}
