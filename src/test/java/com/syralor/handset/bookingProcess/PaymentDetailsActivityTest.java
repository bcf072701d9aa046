/*
 * Exercises the new-card payment screen under Robolectric after BookingStepFixture prepares the
 * booking step. One test fills the AddressView of a freshly built activity, with a country chosen
 * by spinner index, and checks validate(). The other test idles the looper and checks that the
 * price summary is visible. It then types a card number and holder, sets the expiry through
 * onRangeChanged, and presses the book button. Finally it reads the card back from AppState and
 * checks which activity was started next.
 */
package com.syralor.handset.bookingProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.Country;
import com.syralor.handset.ui.AddressView;

import java.util.Calendar;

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
 * Payment details, opened as the booking-step router opens the new-card step: the price
 * summary shows, and a valid new card typed into the form goes on the booking before the booking
 * is made (the make-booking screen opens).
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentDetailsActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        BookingStepFixture.start(app, true, 30, true);
    }

    /** A billing address in the second country of the list, which has no states, passes the form's check. */
    @Test
    public void anAddressInALaterCountryWithoutStatesIsAccepted() throws Exception {
        // Both countries go on the booking's contract before the activity is built, so the form's
        // spinner is filled from this two-entry array.
        Country[] countries = {new Country(), new Country()};
        countries[0].setmName("United Kingdom");
        countries[1].setmName("Ireland");
        AppState.get(app).booking.getContract().setCountries(countries);
        AddressView address = Robolectric.buildActivity(PaymentDetailsActivity.class,
                PaymentDetailsActivity.createIntent(app)).setup().get().addressView;
        // Spinner index 1 is the second array entry; no state field is filled, so validate()
        // returning true means this country needs none.
        address.countrySpinner.getSpinner().setSelection(1);
        address.firstNameView.setText("Jonas");
        address.lastNameView.setText("Becker");
        address.addressView.setText("7 Merrion Square");
        address.cityView.setText("Dublin");
        address.zipView.setText("D02 XY45");
        assertTrue(address.validate());
    }

    @Test
    public void aTypedCardGoesOnTheBookingAndTheBookingIsMade() throws Exception {
        PaymentDetailsActivity activity = Robolectric.buildActivity(PaymentDetailsActivity.class,
                PaymentDetailsActivity.createIntent(app)).setup().get();
        // A fixed wait of 100 rounds of 10 ms, with no exit condition, gives work posted while the
        // screen starts about a second to show the summary.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_payment_details_payment_summary).getVisibility());

        ((EditText) activity.findViewById(R.id.inpCardNumber)).setText("4111111111111111");
        ((EditText) activity.findViewById(R.id.inpHolderName)).setText("Ann Lee");
        // The expiry arrives through the range-picker callback rather than typed text. The year is
        // two ahead of the current one, so the month (Calendar.MARCH, zero-based value 2) never
        // makes the card expired.
        activity.onRangeChanged(Calendar.getInstance().get(Calendar.YEAR) + 2, Calendar.MARCH);
        // The click validates the form; reading the number back from AppState afterwards shows the
        // card was stored on the session booking as the next screen opens.
        activity.findViewById(R.id.fragment_payment_details_book_green).performClick();

        assertEquals("4111111111111111", AppState.get(app).booking.getmCard().getmNumber());
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("com.syralor.handset.bookingProcess.booking.BookingActivity", next.getComponent().getClassName());
    }
}
