/*
 * Walks from the flight confirmation screen through promotions to payment under Robolectric. A
 * shared fixture prepares the booking step, and a fully-on flightSupported experiment is saved
 * before the confirmation is built from an intent carrying a flight and the driver-from-list flag.
 * After confirm, the test polls for the promotions intent and builds that screen from it, then
 * checks the single offered row and its price. Tapping the row must set the booking's promotion
 * and start payment.
 */
package com.syralor.handset.bookingProcess.promotions.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Parcelable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syralor.datepickernew.R;
import com.syralor.handset.bookingProcess.BookingStepFixture;
import com.syralor.handset.bookingProcess.PaymentDetailsActivity;
import com.syralor.handset.flight.FlightConfirmActivity;
import com.syralor.handset.model.response.ABExperiment;
import com.syralor.handset.model.response.CodeShare;
import com.syralor.handset.model.response.gson.NameIata;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppState;
import unnamed.ExperimentsRepository;

/**
 * Promotions as the flight confirmation opens them for a driver from the list: the stand-in's
 * promotions for the rental, one taken onto the booking, then payment.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionActivityTest {

    @Test
    public void theRentalsPromotionsAreOfferedAndATakenOneGoesOnToPayment() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BookingStepFixture.start(app, false, 30, false);
        ExperimentsRepository.Companion.getInstance(app).saveAll(List.of(new ABExperiment(1, "flightSupported",
                ABExperiment.Variant.B, ABExperiment.Status.FULLYON, false, 0L, false)));
        CodeShare flight = new CodeShare();
        flight.setCarrier(new NameIata("British Airways", "BA"));
        flight.setFlightNumber("BA478");
        Intent confirmIntent = new Intent(app, FlightConfirmActivity.class)
                .putExtra("codeshare", (Parcelable) flight).putExtra("isDriverFromList", true);
        FlightConfirmActivity confirm = Robolectric.buildActivity(FlightConfirmActivity.class, confirmIntent).setup().get();

        confirm.findViewById(R.id.confirm).performClick();
        // Confirm completes asynchronously. The loop idles and sleeps 25 ms per round for up to
        // 200 rounds (about 5 s). It only peeks, so the intent stays queued for
        // getNextStartedActivity below.
        for (int i = 0; i < 200 && shadowOf(confirm).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        Intent promotions = shadowOf(confirm).getNextStartedActivity();
        assertEquals(PromotionActivity.class.getName(), promotions.getComponent().getClassName());
        // By the time promotions open, the flight number from the intent is on the booking in app
        // state.
        assertEquals("BA478", AppState.get(app).booking.getmFlightNumber());

        PromotionActivity activity = Robolectric.buildActivity(PromotionActivity.class, promotions).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_promotions);
        // Idling after setup lets the promotions load and bind before the list is read.
        ShadowLooper.idleMainLooper();
        // A three-day rental of 120.00: only the 10% promotion (the 20% one needs a week).
        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        // 10% off 120.00 takes 12.00 away, leaving 108.00, shown after the GBP code.
        assertEquals("GBP 108.00", ((TextView) row.itemView.findViewById(R.id.promotion_discounted_price)).getText().toString());

        row.itemView.performClick();
        // A single tap both stores the promotion on the booking and starts payment, with no looper
        // idle in between.
        assertEquals("P10", AppState.get(app).booking.getPromotion().getPromotionId());
        assertEquals(PaymentDetailsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
