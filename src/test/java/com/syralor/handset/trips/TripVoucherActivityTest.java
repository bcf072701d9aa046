package com.syralor.handset.trips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syralor.backend.BackendServer;
import com.syralor.backend.TestBackend;
import com.syralor.handset.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.TripsPagerFragmentTest;

import static org.robolectric.Shadows.shadowOf;

/**
 * The native voucher: trip details of a confirmed booking the stand-in keeps, opened from the
 * bookings tab, status button tapped, open the voucher, which shows the booking reference, the car,
 * the places, the rental terms the trip carries and its price rows.
 */
@RunWith(RobolectricTestRunner.class)
public class TripVoucherActivityTest {

    @Test
    public void theStatusButtonOfAConfirmedTripOpensItsVoucher() throws Exception {
        BackendServer server = TestBackend.start();
        String reference = keptBooking(server);
        server.store.get("bookings", reference).addProperty("protection", true);
        Intent voucherIntent = voucherFromTripDetails();
        assertEquals(TripVoucherActivity.class.getName(), voucherIntent.getComponent().getClassName());

        TripVoucherActivity voucher = Robolectric.buildActivity(TripVoucherActivity.class, voucherIntent).setup().get();
        assertEquals(reference, ((TextView) voucher.findViewById(R.id.voucherBookingRef)).getText().toString());
        assertTrue(((TextView) voucher.findViewById(R.id.newVehiclename)).getText().toString().startsWith("Fiat 500"));
        assertEquals("Yes", voucher.newAirconText.getText().toString());
        assertEquals("London Heathrow Airport", ((TextView) voucher.findViewById(R.id.pickUpLoc)).getText().toString());
        assertEquals("London Heathrow Airport", ((TextView) voucher.findViewById(R.id.dropOffLoc)).getText().toString());
        assertTrue(((TextView) voucher.findViewById(R.id.fuelPolicyTextView)).getText().toString()
                .contains("Pick the car up with a full tank and bring it back full."));
        // Prepaid with full protection: the total is what was paid, both marked pre-paid; the rows
        // the voucher hides (a deposit due on a paid booking) hide their words too.
        assertEquals(voucher.amountPaidText.getText().toString(), voucher.totalPriceText.getText().toString());
        assertTrue(voucher.carHirePrepaidText.isShown() && voucher.derPrepaidText.isShown());
        assertFalse(voucher.findViewById(R.id.depositDueLabel).isShown());
    }

    /** "What's included" holds the trip's Included terms only, not the deposit term read before them. */
    @Test
    public void whatIsIncludedShowsTheIncludedTermsAlone() throws Exception {
        keptBooking(TestBackend.start());
        TripVoucherActivity voucher = Robolectric.buildActivity(TripVoucherActivity.class, voucherFromTripDetails()).setup().get();
        String included = voucher.whatsIncludedText.getText().toString();
        assertTrue(included, included.matches("Unlimited mileage\\.|\\d+ km a day\\."));
    }

    /**
     * Protection offered on the voucher is sent with AddDerRQ: the first add is kept on the booking
     * and the voucher shows it as included, a second one is refused and shows the error box.
     */
    @Test
    public void protectionAddedOnTheVoucherIsKeptOnceAndThenRefused() throws Exception {
        BackendServer server = TestBackend.start();
        String reference = keptBooking(server);
        JsonObject trip = JsonParser.parseString(voucherFromTripDetails().getStringExtra("extra.trip_json")).getAsJsonObject();
        trip.getAsJsonObject("additionalAppInfo").add("formattedPrepayableExtrasPrices", JsonParser.parseString(
                "[{\"formattedPricePerRental\":\"28.00\",\"formattedPricePerDay\":\"7.00\",\"extraInfo\":{\"extra\":{\"id\":\"DER\"}}}]"));
        Intent offered = TripVoucherActivity.createIntent(RuntimeEnvironment.getApplication(), trip.toString());

        TripVoucherActivity first = Robolectric.buildActivity(TripVoucherActivity.class, offered).setup().get();
        first.addProtectionButton.performClick();
        waitUntilShown(first.derChargeLayout);
        assertTrue(server.store.get("bookings", reference).has("protection"));
        assertEquals(first.getString(R.string.androidp_preload_voucher_der_heading_included), first.derLabel.getText().toString());
        assertEquals(first.derIncludedLayout, first.excessProtectionView.getParent());

        TripVoucherActivity second = Robolectric.buildActivity(TripVoucherActivity.class, offered).setup().get();
        second.addProtectionButton.performClick();
        waitUntilShown(second.derAddedLayout);
        assertEquals(View.VISIBLE, second.derAddedErrorLabel.getVisibility());
        assertEquals(View.GONE, second.derAddedLabel.getVisibility());
    }

    /** A supplier paid at the desk: the voucher hands the trip to the pay-local voucher and closes. */
    @Test
    public void aPayLocalTripOpensThePayLocalVoucher() throws Exception {
        String reference = keptBooking(TestBackend.start());
        JsonObject trip = JsonParser.parseString(voucherFromTripDetails().getStringExtra("extra.trip_json")).getAsJsonObject();
        trip.getAsJsonObject("vehicleInfo").getAsJsonObject("supplier").addProperty("payableLocally", true);
        trip.add("payLocalImportantInfo", JsonParser.parseString("[\"Pay the whole price at the desk.\"]"));
        TripVoucherActivity voucher = Robolectric.buildActivity(TripVoucherActivity.class,
                TripVoucherActivity.createIntent(RuntimeEnvironment.getApplication(), trip.toString())).setup().get();
        assertTrue(voucher.isFinishing());
        Intent next = shadowOf(voucher).getNextStartedActivity();
        assertEquals(TripPayLocalVoucherActivity.class.getName(), next.getComponent().getClassName());

        TripPayLocalVoucherActivity payLocal = Robolectric.buildActivity(TripPayLocalVoucherActivity.class, next).setup().get();
        assertEquals(reference, ((TextView) payLocal.findViewById(R.id.pay_local_voucher_reference)).getText().toString());
        assertTrue(((TextView) payLocal.findViewById(R.id.pay_local_voucher_pick_up)).getText().toString().startsWith("London Heathrow Airport"));
        assertEquals("Pay the whole price at the desk.", ((TextView) ((ViewGroup) payLocal.findViewById(R.id.pay_local_voucher_info)).getChildAt(0)).getText().toString());
    }

    /** A confirmed booking the stand-in and the device keep: its reference. */
    private static String keptBooking(BackendServer server) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TripsPagerFragmentTest.startApp(app);
        return TripsPagerFragmentTest.keptBooking(app, server, "confirmed");
    }

    /** Trip details of the kept booking, opened from the bookings tab, its status button tapped: the intent it starts. */
    private static Intent voucherFromTripDetails() throws Exception {
        BookingDetailsActivity details = TripsPagerFragmentTest.firstTripDetails(RuntimeEnvironment.getApplication());
        ShadowLooper.idleMainLooper();
        details.findViewById(R.id.status_action_button).performClick();
        return shadowOf(details).getNextStartedActivity();
    }

    private static void waitUntilShown(View view) throws InterruptedException {
        for (int i = 0; i < 3000 && view.getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
