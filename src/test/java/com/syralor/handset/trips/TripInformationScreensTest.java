package com.syralor.handset.trips;

import static com.syralor.backend.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syralor.backend.BackendServer;
import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.trips.essential_information.view.PremiumProductEssentialInformationActivity;
import com.syralor.handset.ui.activities.login.TermsAndConditionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The information screens trip details open: a prepaid trip's car information (J58, the stand-in's
 * grouped important information for its car), a premium car's package information (J62) and a
 * pay-at-desk trip's important information (J63), whose supplier policy link opens the terms.
 */
@RunWith(RobolectricTestRunner.class)
public class TripInformationScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void tripDetailsOpenTheCarPremiumAndPayAtDeskInformation() throws Exception {
        BackendServer server = TestBackend.start();
        TestBackend.helloAnswered(app);
        String reference = server.store.nextId();
        server.store.put("bookings", reference, JsonParser.parseString("{\"id\":\"" + reference + "\",\"email\":\"ann@example.org\",\"status\":\"confirmed\","
                + "\"Vehicle\":{\"id\":\"C1\"},"
                + "\"PickUp\":{\"Location\":{\"id\":\"11001\"},\"Date\":{\"year\":2031,\"month\":5,\"day\":10,\"hour\":10,\"minute\":0}},"
                + "\"DropOff\":{\"Location\":{\"id\":\"11001\"},\"Date\":{\"year\":2031,\"month\":5,\"day\":14,\"hour\":10,\"minute\":0}},"
                + "\"DriverInfo\":{\"DriverName\":{\"firstname\":\"Ann\",\"lastname\":\"Lee\"},\"Email\":\"ann@example.org\"}}").getAsJsonObject());
        BookingDetailsActivity details = Robolectric.buildActivity(BookingDetailsActivity.class, new Intent(app, BookingDetailsActivity.class)
                .putExtra("extra.testing", true).putExtra("booking.contact.email", "ann@example.org")
                .putExtra("booking.reference", reference)).setup().get();
        waitFor(() -> details.bookingFragment.trip);
        ShadowLooper.idleMainLooper();

        details.findViewById(R.id.fragment_booking_details_please_read_box).performClick();
        CarInformationActivity car = Robolectric.buildActivity(CarInformationActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        // Fuel and mileage, excess and deposit: the two groups the stand-in computes for car C1.
        ViewGroup groups = waitFor(() -> {
            ViewGroup g = car.findViewById(R.id.details_section_container);
            return g != null && g.getChildCount() == 2 ? g : null;
        });
        assertEquals(2, groups.getChildCount());

        // The same trip as a premium car paid at the desk, with the supplier's notes.
        JsonObject trip = JsonParser.parseString(details.bookingFragment.tripJson).getAsJsonObject();
        JsonObject vehicleInfo = trip.getAsJsonObject("vehicleInfo");
        vehicleInfo.getAsJsonObject("vehicle").addProperty("internalCarClass", "MBMR-F-P");
        vehicleInfo.getAsJsonObject("supplier").addProperty("payableLocally", true);
        trip.add("payLocalImportantInfo", JsonParser.parseString("[\"Pay the rental at the desk.\"]"));
        BookingDetailsActivity premium = Robolectric.buildActivity(BookingDetailsActivity.class,
                BookingDetailsActivity.createTripDetailsIntent(app, trip.toString(), false)).setup().get();
        ShadowLooper.idleMainLooper();

        premium.findViewById(R.id.premium_package_box).performClick();
        Intent packageInfo = shadowOf(premium).getNextStartedActivity();
        assertEquals(PremiumProductEssentialInformationActivity.class.getName(), packageInfo.getComponent().getClassName());
        PremiumProductEssentialInformationActivity premiumInfo = Robolectric.buildActivity(PremiumProductEssentialInformationActivity.class, packageInfo).setup().get();
        RecyclerView items = waitFor(() -> {
            RecyclerView r = premiumInfo.findViewById(R.id.recyclerView);
            return r.getAdapter() != null ? r : null;
        });
        assertEquals(3, items.getAdapter().getItemCount());
        assertEquals("Your premium package at pick-up", ((TextView) premiumInfo.findViewById(R.id.listHeaderTitle)).getText().toString());

        premium.findViewById(R.id.booking_details_pay_local_info_link).performClick();
        PayLocalImportantInfoActivity payLocal = Robolectric.buildActivity(PayLocalImportantInfoActivity.class,
                shadowOf(premium).getNextStartedActivity()).setup().get();
        LinearLayout notes = payLocal.findViewById(R.id.pay_local_info_list);
        assertEquals("Pay the rental at the desk.\n", ((TextView) notes.getChildAt(0)).getText().toString());
        notes.getChildAt(1).performClick();
        assertEquals(TermsAndConditionsActivity.class.getName(), shadowOf(payLocal).getNextStartedActivity().getComponent().getClassName());
    }
}
