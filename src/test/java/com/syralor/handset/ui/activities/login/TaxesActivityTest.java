package com.syralor.handset.ui.activities.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syralor.backend.BackendServer;
import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.trips.BookingDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Taxes and fees of a trip (J57): in trip details of a booking paid at the desk, the price
 * breakdown's taxes-and-charges note opens the list of the trip's taxes, each with its amount in
 * the charges' currency, and their total as the trip gives it.
 */
@RunWith(RobolectricTestRunner.class)
public class TaxesActivityTest {

    @Test
    public void theTaxesNoteOfTripDetailsListsTheTripsTaxes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = TestBackend.start();
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                    .setProjectId("handset-test").setApiKey("test-key").build());
        }
        String reference = "TX" + System.nanoTime();
        server.store.put("bookings", reference, JsonParser.parseString("{\"id\":\"" + reference + "\",\"email\":\"ann@example.org\","
                + "\"status\":\"confirmed\",\"Vehicle\":{\"id\":\"C1\"},"
                + "\"PickUp\":{\"Location\":{\"id\":\"11001\"},\"Date\":{\"year\":2031,\"month\":5,\"day\":10,\"hour\":10,\"minute\":0}},"
                + "\"DropOff\":{\"Location\":{\"id\":\"11001\"},\"Date\":{\"year\":2031,\"month\":5,\"day\":14,\"hour\":10,\"minute\":0}},"
                + "\"DriverInfo\":{\"DriverName\":{\"firstname\":\"Ann\",\"lastname\":\"Lee\"},\"Email\":\"ann@example.org\"}}").getAsJsonObject());
        Intent byReference = new Intent(app, BookingDetailsActivity.class).putExtra("extra.testing", true)
                .putExtra("booking.contact.email", "ann@example.org").putExtra("booking.reference", reference);
        BookingDetailsActivity fetched = Robolectric.buildActivity(BookingDetailsActivity.class, byReference).setup().get();
        for (int i = 0; i < 3000 && (fetched.bookingFragment.tripJson == null); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // The same trip paid at the desk, with its taxes and fees.
        JsonObject trip = JsonParser.parseString(fetched.bookingFragment.tripJson).getAsJsonObject();
        trip.addProperty("payableLocally", true);
        trip.getAsJsonObject("vehicleInfo").getAsJsonObject("supplier").addProperty("payableLocally", true);
        JsonObject booking = trip.getAsJsonObject("booking");
        booking.add("summaryOfCharges", JsonParser.parseString("{\"baseFactor\":4,\"basePrice\":21.0,\"isoCurrencyCode\":\"GBP\"}"));
        booking.add("taxesAndFees", JsonParser.parseString("[{\"description\":\"Airport fee\",\"price\":30.0},{\"description\":\"VAT\",\"price\":16.8}]"));
        booking.addProperty("totalTaxesAndFees", 46.8);

        BookingDetailsActivity details = Robolectric.buildActivity(BookingDetailsActivity.class,
                BookingDetailsActivity.createTripDetailsIntent(app, trip.toString(), false)).setup().get();
        ShadowLooper.idleMainLooper();
        TextView note = details.findViewById(R.id.price_breakdown_legal_copy);
        Spanned text = (Spanned) note.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(note);

        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(TaxesActivity.class.getName(), next.getComponent().getClassName());
        TaxesActivity taxes = Robolectric.buildActivity(TaxesActivity.class, next).setup().get();
        LinearLayout list = taxes.findViewById(R.id.linearlayout_taxes_and_fees_container);
        assertEquals(3, list.getChildCount());
        assertEquals("Airport fee", ((TaxesActivity.TaxItem) list.getChildAt(0)).descriptionView.getText().toString());
        assertEquals("GBP 30.00", ((TaxesActivity.TaxItem) list.getChildAt(0)).amountView.getText().toString());
        assertEquals("GBP 46.80", ((TaxesActivity.TaxItem) list.getChildAt(2)).amountView.getText().toString());
    }
}
