package com.syralor.handset.ui.activities.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syralor.backend.BackendServer;
import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.home.HomeActivity;
import com.syralor.handset.trips.BookingDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.TripsPagerFragmentTest;

/**
 * Taxes and fees of a trip: in trip details of a booking paid at the desk (opened from the
 * bookings tab), the price breakdown's taxes-and-charges note opens the list of the trip's taxes
 * and the extras due at the desk, each with its amount in the charges' currency, and their total as
 * the trip gives it.
 */
@RunWith(RobolectricTestRunner.class)
public class TaxesActivityTest {

    @Test
    public void theTaxesNoteOfTripDetailsListsTheTripsTaxes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Four days of car C5 (19.00 EUR a day) paid at its supplier's desk, whose price holds IVA at 21%,
        // with two child seats (36.00 EUR each for the rental) booked, as the booking keeps them.
        JsonObject record = keptC5Booking(app, "confirmed");
        record.addProperty("payLocal", true);
        record.add("extras", JsonParser.parseString("[{\"id\":\"1\",\"name\":\"Child seat\",\"quantity\":2,\"price\":36.0}]"));
        BookingDetailsActivity details = TripsPagerFragmentTest.firstTripDetails(app);
        ShadowLooper.idleMainLooper();
        // The extras are due at pick-up with the car.
        assertEquals("EUR 148.00", ((TextView) details.findViewById(R.id.price_breakdown_final_total_right_value)).getText().toString());
        TextView note = details.findViewById(R.id.price_breakdown_legal_copy);
        Spanned text = (Spanned) note.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(note);

        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(TaxesActivity.class.getName(), next.getComponent().getClassName());
        TaxesActivity taxes = Robolectric.buildActivity(TaxesActivity.class, next).setup().get();
        LinearLayout list = taxes.findViewById(R.id.linearlayout_taxes_and_fees_container);
        assertEquals(3, list.getChildCount());
        assertEquals("IVA (21%)", ((TaxesActivity.TaxItem) list.getChildAt(0)).descriptionView.getText().toString());
        assertEquals("EUR 13.19", ((TaxesActivity.TaxItem) list.getChildAt(0)).amountView.getText().toString());
        assertEquals("Child seat x2", ((TaxesActivity.TaxItem) list.getChildAt(1)).descriptionView.getText().toString());
        assertEquals("EUR 72.00", ((TaxesActivity.TaxItem) list.getChildAt(1)).amountView.getText().toString());
        assertEquals("EUR 85.19", ((TaxesActivity.TaxItem) list.getChildAt(2)).amountView.getText().toString());
    }

    /** A pay-at-desk car booked in the app (its record, as the app's booking keeps it, says nothing of paying at the desk) shows what is due at pick-up. */
    @Test
    public void aPayAtDeskCarBookedInTheAppShowsWhatIsDueAtPickUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        keptC5Booking(app, "confirmed");
        BookingDetailsActivity details = TripsPagerFragmentTest.firstTripDetails(app);
        ShadowLooper.idleMainLooper();
        assertEquals("Amount due at pick-up", ((TextView) details.findViewById(R.id.price_breakdown_final_total_left_label)).getText().toString());
        assertEquals("EUR 76.00", ((TextView) details.findViewById(R.id.price_breakdown_final_total_right_value)).getText().toString());
        assertEquals("Taxes and charges", ((TextView) details.findViewById(R.id.price_breakdown_legal_copy)).getText().toString());
        // The card charge's amount has its label beside it.
        TextView cardCharge = details.findViewById(R.id.price_breakdown_payment_right_value);
        assertEquals("0.00 EUR", cardCharge.getText().toString());
        assertEquals("Credit card charge", ((TextView) ((ViewGroup) cardCharge.getParent()).getChildAt(0)).getText().toString());
        // The taxes' amount stands beside its words.
        TextView taxes = details.findViewById(R.id.price_breakdown_taxes_charges_label);
        assertEquals("EUR 13.19", taxes.getText().toString());
        assertEquals("Taxes and charges", ((TextView) ((ViewGroup) taxes.getParent()).getChildAt(0)).getText().toString());
    }

    /** A cancelled pay-at-desk trip, opened from the bookings tab's previous page, shows its cancellation fee beside its words. */
    @Test
    public void aCancelledPayAtDeskTripShowsItsCancellationFee() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JsonObject record = keptC5Booking(app, "cancelled");
        record.addProperty("payLocal", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.createFragmentIntent(app, 10, true)).setup().get();
        TestBackend.waitFor(() -> TripsPagerFragmentTest.bookingsTab(home) == null ? null : TripsPagerFragmentTest.bookingsTab(home).previousFragment);
        TripsPagerFragmentTest.bookingsTab(home).pagerHelper.viewPager.setCurrentItem(1);
        ListView rows = TestBackend.waitFor(() -> {
            ListView list = TripsPagerFragmentTest.bookingsTab(home).previousFragment.listView;
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0 ? list : null;
        });
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        BookingDetailsActivity details = Robolectric.buildActivity(BookingDetailsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        TextView fee = details.findViewById(R.id.price_breakdown_cancellation_right_value);
        assertEquals(View.VISIBLE, ((View) fee.getParent()).getVisibility());
        assertEquals("€0.00", fee.getText().toString());
        assertEquals("Cancellation fee", ((TextView) ((ViewGroup) fee.getParent()).getChildAt(0)).getText().toString());
    }

    /** The collision damage cover taken when a pay-at-desk car was booked (its cover policy of the CDW type) shows on its trip. */
    @Test
    public void aCdwTakenAtBookingShowsOnThePayAtDeskTrip() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JsonObject record = keptC5Booking(app, "confirmed");
        record.add("coverPolicies", JsonParser.parseString("[{\"type\":\"CDW\",\"price\":26.0,\"coverDisplayPriceFormatted\":\"EUR 26.00\"}]"));
        BookingDetailsActivity details = TripsPagerFragmentTest.firstTripDetails(app);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, details.findViewById(R.id.price_breakdown_insurance_row).getVisibility());
        // The cover's price stands once, beside 'Amount paid'.
        TextView cover = details.findViewById(R.id.price_breakdown_rcc_fee_balance_right_value_3);
        assertEquals("EUR 26.00", cover.getText().toString());
        assertEquals("Amount paid", ((TextView) ((ViewGroup) cover.getParent()).getChildAt(0)).getText().toString());
        assertEquals(View.GONE, details.findViewById(R.id.price_breakdown_rcc_fee_deposit_row).getVisibility());
    }

    /** The app started and one booking of the given status kept on the device, of car C5 (a pay-at-desk car at Malaga): its record. */
    private static JsonObject keptC5Booking(Application app, String status) throws Exception {
        BackendServer server = TestBackend.start();
        TripsPagerFragmentTest.startApp(app);
        JsonObject record = server.store.get("bookings", TripsPagerFragmentTest.keptBooking(app, server, status));
        record.getAsJsonObject("Vehicle").addProperty("id", "C5");
        return record;
    }
}
