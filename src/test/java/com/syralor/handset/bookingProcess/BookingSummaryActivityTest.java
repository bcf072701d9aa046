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
import com.syralor.handset.priceBreakdown.view.CarHireChargeInfoDialog;
import com.syralor.handset.model.response.Booking;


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
 * Booking summary, opened as the booking-step router opens the summary step: the car, pick-up
 * and drop-off rows and the price breakdown show, the stand-in's young-driver fee is asked, and the
 * summary goes back to payment only once the fee is accepted, saying why until then.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingSummaryActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        BookingStepFixture.start(app, false, 21, true);
    }

    private void idle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void summaryShowsTheBookingAndAsksForTheFeeBeforeGoingOn() throws Exception {
        Intent summaryStep = new IntentFactory(app).intentFor(AppState.BookingFlowStep.SUMMARY);
        BookingSummaryActivity activity = Robolectric.buildActivity(BookingSummaryActivity.class, summaryStep).setup().get();
        idle();

        SummaryItemCarView car = activity.findViewById(R.id.summary_car);
        assertTrue(car.titleText.getText().toString().startsWith("Fiat 500"));
        SummaryItemView pickUp = activity.findViewById(R.id.summary_pickup);
        assertEquals("Airport", pickUp.secondaryText.getText().toString());
        // Before booking nothing is paid: the rows that only a balance paid after booking fills stay hidden.
        for (int row : new int[]{R.id.containerTotalPriceInBreakdown, R.id.containerDepositPaid, R.id.containerBalanceDue}) {
            assertEquals(View.GONE, activity.findViewById(row).getVisibility());
        }
        TextView button = activity.findViewById(R.id.summary_continue_button);
        assertEquals(activity.getString(R.string.androidp_preload_continue_to_payment), button.getText().toString());
        // The stand-in asks a 21-year-old driver for the young-driver fee.
        assertNotNull(activity.additionalFeesView);
        assertEquals(View.VISIBLE, activity.additionalFeesView.driverFeeSwitch.getVisibility());

        button.performClick();
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        // Refused, the summary says why under the fee's switch.
        TextView feesError = activity.additionalFeesView.promoMiniText;
        assertEquals(View.VISIBLE, feesError.getVisibility());
        assertEquals(activity.getString(R.string.estimated_fees_required_error), feesError.getText().toString());

        // The card is still to be given: the summary closes back to the payment step that opened it.
        activity.additionalFeesView.driverFeeSwitch.switchView.setChecked(true);
        button.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(2001, Shadows.shadowOf(activity).getResultCode());
    }

    /** The price breakdown's car hire charge row opens its information. */
    @Test
    public void theCarHireChargeRowOpensItsInformation() throws Exception {
        BookingSummaryActivity activity = Robolectric.buildActivity(BookingSummaryActivity.class,
                new IntentFactory(app).intentFor(AppState.BookingFlowStep.SUMMARY)).setup().get();
        idle();
        activity.findViewById(R.id.containerCarHireCharge).performClick();
        idle();
        assertTrue(activity.priceBreakdownCell.activeDialog instanceof CarHireChargeInfoDialog);
    }

    /** A post-booking summary left while its currency loads fills in once the user comes back. */
    @Test
    public void aPostBookingSummaryLeftWhileItsCurrencyLoadsFillsOnReturn() throws Exception {
        AppState.getSession(app).isReEnterPayment = true;
        ActivityController<BookingSummaryActivity> controller = Robolectric.buildActivity(BookingSummaryActivity.class,
                new IntentFactory(app).intentFor(AppState.BookingFlowStep.SUMMARY)).setup();
        controller.pause().stop().restart().start().resume();
        idle();
        SummaryItemCarView car = controller.get().findViewById(R.id.summary_car);
        assertTrue(car.titleText.getText().toString().startsWith("Fiat 500"));
    }
}
