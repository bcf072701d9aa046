package com.syralor.handset.trips;

import static com.syralor.backend.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syralor.backend.BackendServer;
import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.trips.priceBreakdownSummary.view.PriceBreakdownSummaryActivity;
import com.syralor.handset.trips.essential_information.view.PremiumProductEssentialInformationActivity;
import com.syralor.handset.ui.activities.login.TermsAndConditionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.PriceBreakdownItemsAdapter;
import unnamed.TextViewHolder;
import unnamed.TripsPagerFragmentTest;

/**
 * The screens trip details open, for trips the stand-in holds, each opened from the bookings tab:
 * a prepaid trip's car information (the stand-in's grouped important information for its car),
 * price summary (with full protection bought) and help contacts (customer service's line and the supplier's, each with
 * its call button); a premium car paid at the desk shows its package information, its
 * pay-at-desk notes (whose supplier policy link opens the terms) and the premium line.
 */
@RunWith(RobolectricTestRunner.class)
public class TripInformationScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Trip details of a kept booking as the bookings tab opens it, the stand-in's record changed first. */
    private BookingDetailsActivity tripDetails(java.util.function.Consumer<JsonObject> change) throws Exception {
        BackendServer server = TestBackend.start();
        TripsPagerFragmentTest.startApp(app);
        change.accept(server.store.get("bookings", TripsPagerFragmentTest.keptBooking(app, server, "confirmed")));
        BookingDetailsActivity details = TripsPagerFragmentTest.firstTripDetails(app);
        ShadowLooper.idleMainLooper();
        return details;
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aPrepaidTripOpensItsCarInformationPriceSummaryAndContacts() throws Exception {
        // Full protection bought after booking, and the extra cover taken at booking (its cover policy, as the booking keeps it).
        BookingDetailsActivity details = tripDetails(record -> {
            record.addProperty("protection", true);
            record.add("coverPolicies", JsonParser.parseString("[{\"type\":\"EXTRA_COVER\",\"price\":26.0,\"coverBasePriceFormatted\":\"GBP 26.00\"}]"));
        });
        // The pay-at-desk breakdown (its card charge's label among it) is not a prepaid trip's.
        assertFalse(details.findViewById(R.id.price_breakdown_payment_right_value).isShown());

        details.findViewById(R.id.fragment_booking_details_please_read_box).performClick();
        CarInformationActivity car = Robolectric.buildActivity(CarInformationActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        // Fuel and mileage, excess and deposit: the two groups the stand-in computes for car C1.
        ViewGroup groups = waitFor(() -> {
            ViewGroup g = car.findViewById(R.id.details_section_container);
            return g != null && g.getChildCount() == 2 ? g : null;
        });
        assertEquals(2, groups.getChildCount());

        details.findViewById(R.id.price_breakdown_summary_button).performClick();
        PriceBreakdownSummaryActivity summary = Robolectric.buildActivity(PriceBreakdownSummaryActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        // Four days of car C1 at 21.00 GBP, paid when booked.
        assertEquals("84.00 GBP", text(summary, R.id.txt_car_hire_charge_value));
        // Paid: the car, its full protection and its cover.
        assertEquals("138.00 GBP", text(summary, R.id.sav_price_block_value_payment_status));
        assertEquals("Total", text(summary, R.id.sav_price_block_label_total_price));
        assertEquals("138.00 GBP", text(summary, R.id.txt_total_price_value));
        // The full protection, paid online, shows once (its own row): not among the pay-now extras nor the extras listed
        // above what is due at pick-up, which is nothing.
        assertFalse(summary.findViewById(R.id.recycler_view_pay_now_extras).isShown());
        assertFalse(summary.findViewById(R.id.recycler_view_extras).isShown());
        assertFalse(summary.findViewById(R.id.container_total_pickup).isShown());

        details.findViewById(R.id.got_question).performClick();
        ContactInformationActivity contacts = Robolectric.buildActivity(ContactInformationActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("+44 161 000 0000", text(contacts, R.id.contact_info_support_phone));
        assertEquals("+44 20 7946 0101", text(contacts, R.id.contact_info_supplier_phone));
        assertTrue(contacts.findViewById(R.id.contact_info_supplier_call_button).isShown());
    }

    /** A trip opened with no search before it: its counter extra's amount is written in the trip's currency. */
    @Test
    public void aTripsCounterExtraShowsItsCurrencyWithNoSearchBefore() throws Exception {
        BookingDetailsActivity details = tripDetails(record -> record.add("extras", JsonParser.parseString(
                "[{\"id\":\"1\",\"name\":\"Child seat\",\"prePayable\":\"No\",\"quantity\":2,\"amount\":2,\"price\":54.0,\"currency\":\"GBP\"}]")));
        details.findViewById(R.id.price_breakdown_summary_button).performClick();
        PriceBreakdownSummaryActivity summary = Robolectric.buildActivity(PriceBreakdownSummaryActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        PriceBreakdownItemsAdapter rows = (PriceBreakdownItemsAdapter) ((RecyclerView) summary.findViewById(R.id.recycler_view_extras)).getAdapter();
        TextViewHolder row = rows.onCreateViewHolder(new FrameLayout(summary), 0);
        rows.onBindViewHolder(row, 0);
        assertEquals("Child seat x2", row.labelText.getText().toString());
        assertEquals("£108.00", row.valueText.getText().toString());
    }

    @Test
    public void aPremiumCarPaidAtTheDeskOpensItsPackageAndDeskInformation() throws Exception {
        BookingDetailsActivity premium = tripDetails(record -> {
            record.getAsJsonObject("Vehicle").addProperty("id", "C4");
            record.addProperty("payLocal", true);
        });

        premium.findViewById(R.id.premium_package_box).performClick();
        Intent packageInfo = shadowOf(premium).getNextStartedActivity();
        assertEquals(PremiumProductEssentialInformationActivity.class.getName(), packageInfo.getComponent().getClassName());
        PremiumProductEssentialInformationActivity premiumInfo = Robolectric.buildActivity(PremiumProductEssentialInformationActivity.class, packageInfo).setup().get();
        RecyclerView items = waitFor(() -> {
            RecyclerView r = premiumInfo.findViewById(R.id.recyclerView);
            return r.getAdapter() != null ? r : null;
        });
        assertEquals(3, items.getAdapter().getItemCount());

        premium.findViewById(R.id.booking_details_pay_local_info_link).performClick();
        PayLocalImportantInfoActivity payLocal = Robolectric.buildActivity(PayLocalImportantInfoActivity.class,
                shadowOf(premium).getNextStartedActivity()).setup().get();
        LinearLayout notes = payLocal.findViewById(R.id.pay_local_info_list);
        assertTrue(((TextView) notes.getChildAt(0)).getText().toString().startsWith("Pay at the desk by credit or debit card"));
        notes.getChildAt(notes.getChildCount() - 1).performClick();
        assertEquals(TermsAndConditionsActivity.class.getName(), shadowOf(payLocal).getNextStartedActivity().getComponent().getClassName());

        premium.findViewById(R.id.got_question).performClick();
        ContactInformationActivity contacts = Robolectric.buildActivity(ContactInformationActivity.class,
                shadowOf(premium).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("+44 20 7946 0999", text(contacts, R.id.contact_info_support_phone));
    }
}
