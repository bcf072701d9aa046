package com.syralor.handset.amend;

import static com.syralor.handset.amend.AmendFixture.handedBack;
import static com.syralor.handset.amend.AmendFixture.started;
import static com.syralor.backend.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syralor.handset.R;
import com.syralor.handset.amend.amendment.AmendmentActivityVarA;
import com.syralor.handset.amend.amendment.AmendmentActivityVarB;
import com.syralor.handset.amend.summary.ui.view.AmendSummaryActivityVarB;
import com.syralor.handset.amend.summaryBreakdown.ui.view.AmendSummaryBreakdownActivity;
import com.syralor.handset.bookingProcess.PaymentDetailsActivity;
import com.syralor.handset.model.response.ABExperiment;
import com.syralor.handset.model.response.Place;
import com.syralor.handset.model.response.gson.AppAmend;
import com.syralor.handset.trips.BookingDetailsActivity;
import com.syralor.handset.ui.AmendCell;
import com.syralor.handset.ui.MaterialSpinnerLayout;
import com.syralor.handset.utils.app.GenericConfirmationActivity;
import com.syralor.handset.utils.app.GenericErrorActivity;

import androidx.viewpager.widget.ViewPager;

import java.util.Calendar;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import unnamed.TripsPagerFragmentTest;

/**
 * The amend hub and its steps (and the amend summary), each opened from the hub that trip
 * details open for a kept booking, against the stand-in's amend answers (AppAmendRQ).
 */
@RunWith(RobolectricTestRunner.class)
public class AmendStepsTest {

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A day less from the dates step comes back as a change of dates, the booked baby seat and full protection priced for the new days, and the hub moves on to the summary. */
    @Test
    public void aShorterRentalIsAChangeOfDates() throws Exception {
        AmendFixture booking = new AmendFixture();
        AmendmentActivityVarA hub = open(AmendmentActivityVarA.class, booking.hub(AmendFixture.EXTRAS, true));
        hub.findViewById(R.id.cell_pickup_dropoff).performClick();
        AmendPickupDropoffActivity dates = open(AmendPickupDropoffActivity.class, started(hub));
        dates.findViewById(R.id.dropoff_date_container).performClick();
        dates.onDatesSelected(new DateTime(2031, 5, 10, 10, 0), new DateTime(2031, 5, 13, 10, 0));
        dates.continueButton.performClick();
        AppAmend changed = handedBack(dates);
        assertEquals(13, changed.getAmendOptions().getBasket().getDropOffDate().getCalendar().get(Calendar.DAY_OF_MONTH));
        assertTrue(changed.getAmendOptions().getChanges().isPickUpAndDropOffChanged());
        // The stand-in's 9.00 a day for three days, not the 8.00 booked for four.
        assertEquals(27d, changed.getAmendOptions().getBasketPrices().getTotalExtraToPayAtPickup(), 0);
        // The protection's 7.00 a day for three days, not the 28.00 paid for four.
        assertEquals(21d, changed.getAmendOptions().getBasketPrices().getNewDerCharge(), 0);

        hub.onActivityResult(53, 1, shadowOf(dates).getResultIntent());
        assertTrue(hub.pickUpDropOffCell.valueView.getText().toString().endsWith(hub.getString(R.string.androidp_preload_updated).toUpperCase()));
        hub.findViewById(R.id.btn_next).performClick();
        AmendSummaryActivity summary = open(AmendSummaryActivity.class, started(hub));
        TextView refund = summary.findViewById(R.id.tv_refund_or_payable_today);
        waitFor(() -> refund.getText().toString().contains("28") ? refund : null);
        summary.findViewById(R.id.button_amend_summary_confirm).performClick();
        Intent confirmation = started(summary);
        assertEquals(GenericConfirmationActivity.class.getName(), confirmation.getComponent().getClassName());
        assertTrue(confirmation.getCharSequenceExtra("extra.subtitle").toString().contains(booking.reference));
        assertEquals(13, booking.server.store.get("bookings", booking.reference).getAsJsonObject("DropOff").getAsJsonObject("Date").get("day").getAsInt());
        assertEquals(27d, booking.server.store.get("bookings", booking.reference).getAsJsonArray("extras").get(0).getAsJsonObject().get("price").getAsDouble(), 0);
        assertEquals(21d, booking.server.store.get("bookings", booking.reference).getAsJsonObject("protection").get("price").getAsDouble(), 0);
    }

    /** The New price screen that the hub's places step opens for a move of pick-up and drop-off to the place. */
    private static AmendLocationSameVehicleActivity moveTo(Activity hub, String id, String name, String type) throws Exception {
        hub.findViewById(R.id.cell_pickup_dropoff).performClick();
        AmendPickupDropoffActivity places = open(AmendPickupDropoffActivity.class, started(hub));
        Place place = new Place();
        place.setmId(id);
        place.setmName(name);
        place.setmType(type);
        places.onActivityResult(9001, Activity.RESULT_OK, new Intent().putExtra("PICKED_LOCATION", place));
        places.onActivityResult(9002, Activity.RESULT_OK, new Intent().putExtra("PICKED_LOCATION", place));
        places.continueButton.performClick();
        return open(AmendLocationSameVehicleActivity.class, started(places));
    }

    /**
     * At Malaga the booked supplier has no car; its Mini there is offered as the same car, priced as such, and kept;
     * on the runner's screen the New price shows both prices as it opens (the runs: 360x640 dp, drawn natively);
     * moved again, to London Victoria Station, the booking is priced from that agreed total in its own pounds.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPlaceWithoutTheBookedCarOffersTheSameKindOfCar() throws Exception {
        AmendFixture booking = new AmendFixture();
        AmendmentActivityVarA hub = open(AmendmentActivityVarA.class, booking.hub(null, false));
        AmendLocationSameVehicleActivity sameCar = moveTo(hub, "12002", "Malaga Airport", "A");
        SameCarView tile = sameCar.findViewById(R.id.sameCarTile);
        assertTrue(tile.makeText.getText().toString().startsWith("Hyundai i10"));
        assertEquals("Mini car", tile.typeText.getText().toString());
        assertTrue("its own buttons show, not the base screen's continue", sameCar.findViewById(R.id.keepSelectedCar).isShown() && !sameCar.continueButton.isShown());
        // The New price is the offered car's, as kept below.
        TextView newPrice = sameCar.findViewById(R.id.newPriceText);
        assertEquals("£58.12", waitFor(() -> newPrice.getText().length() > 0 ? newPrice.getText().toString() : null));
        assertTrue("both prices show as it opens", newPrice.getGlobalVisibleRect(new Rect())
                && sameCar.findViewById(R.id.originalPriceText).getGlobalVisibleRect(new Rect()));
        sameCar.findViewById(R.id.keepSelectedCar).performClick();
        AppAmend kept = handedBack(sameCar);
        assertEquals("C6", kept.getAmendOptions().getVehicleInfo().getVehicle().getId());
        // Its EUR rate (17.00 a day, four days) in the booking's pounds.
        assertEquals(58.12, kept.getAmendOptions().getBasketPrices().getNewCarHireCharge(), 0.001);
        assertEquals("12002", kept.getAmendOptions().getBasket().getPickUpLocation().getId());

        hub.onActivityResult(53, 1, shadowOf(sameCar).getResultIntent());
        hub.findViewById(R.id.btn_next).performClick();
        AmendSummaryActivity summary = open(AmendSummaryActivity.class, started(hub));
        summary.findViewById(R.id.button_amend_summary_confirm).performClick();
        assertEquals(GenericConfirmationActivity.class.getName(), started(summary).getComponent().getClassName());
        booking.details.findViewById(R.id.amend_booking).performClick();
        AmendLocationSameVehicleActivity again = moveTo(open(AmendmentActivityVarA.class, started(booking.details)), "11002", "London Victoria Station", "T");
        TextView agreed = again.findViewById(R.id.originalPriceText);
        assertEquals("£58.12", waitFor(() -> agreed.getText().length() > 0 ? agreed.getText().toString() : null));
        assertEquals("£84.00", ((TextView) again.findViewById(R.id.newPriceText)).getText().toString());
    }

    /** Another of the stand-in's cars at the place is picked; no car of the group elsewhere sends the supplier step to the car list. */
    @Test
    public void anotherCarIsPickedAndNoOtherSupplierLeadsToTheCars() throws Exception {
        AmendmentActivityVarA hub = open(AmendmentActivityVarA.class, new AmendFixture().hub(null, false));
        hub.findViewById(R.id.cell_car).performClick();
        AmendVehicleActivity cars = open(AmendVehicleActivity.class, started(hub));
        StickyListHeadersListView list = waitFor(() -> cars.listView.getAdapter() != null ? cars.listView : null);
        assertTrue(cars.sameCarFound);
        assertEquals("C1", cars.vehicles.get(0).getVehicleInfo().getVehicle().getId());
        View current = list.getAdapter().getView(0, null, new FrameLayout(cars));
        assertEquals("£84.00", ((TextView) current.findViewById(R.id.image_by_car_text_by_cars_price)).getText().toString());
        list.getAdapter().getView(1, null, new FrameLayout(cars)).performClick();
        AppAmend picked = handedBack(cars);
        assertEquals(cars.vehicles.get(1).getVehicleInfo().getVehicle().getId(), picked.getAmendOptions().getVehicleInfo().getVehicle().getId());

        hub.findViewById(R.id.cell_supplier).performClick();
        AmendSupplierActivity suppliers = open(AmendSupplierActivity.class, started(hub));
        waitFor(() -> suppliers.noSimilarCars ? suppliers : null);
        suppliers.onRightClicked(143);
        assertEquals(AmendVehicleActivity.class.getName(), started(suppliers).getComponent().getClassName());
    }

    /** The booked baby seat is offered up to the count the search offers (3); taken off, it shows on the hub, leaves the price as it is (paid at the counter) and is gone once confirmed; the protection stays. */
    @Test
    public void theBabySeatTakenOffIsKept() throws Exception {
        AmendFixture booking = new AmendFixture();
        AmendmentActivityVarA hub = open(AmendmentActivityVarA.class, booking.hub(AmendFixture.EXTRAS, true));
        assertEquals("1 X Baby seat", hub.extrasCell.subtitleView.getText().toString());
        hub.extrasCell.performClick();
        AmendExtrasActivity extras = open(AmendExtrasActivity.class, started(hub));
        assertEquals(4, extras.extrasFragment.extraItems.get(0).quantitySpinner.getCount());
        extras.extrasFragment.extraItems.get(0).quantitySpinner.setSelection(0);
        extras.continueButton.performClick();
        AppAmend changed = handedBack(extras);
        assertTrue(changed.getAmendOptions().getChanges().isLocalExtrasChanged());
        assertEquals(0d, changed.getAmendOptions().getBasketPrices().getTotalPayableToday(), 0);

        hub.onActivityResult(57, 1, shadowOf(extras).getResultIntent());
        assertEquals("0 X Baby seat", hub.extrasCell.subtitleView.getText().toString());
        hub.findViewById(R.id.btn_next).performClick();
        AmendSummaryActivity summary = open(AmendSummaryActivity.class, started(hub));
        summary.findViewById(R.id.button_amend_summary_confirm).performClick();
        assertEquals(GenericConfirmationActivity.class.getName(), started(summary).getComponent().getClassName());
        JsonObject kept = booking.server.store.get("bookings", booking.reference);
        assertEquals(0, kept.getAsJsonArray("extras").size());
        assertTrue(kept.has("protection"));
    }

    /** A car of a supplier without baby seats asks first; kept as it is, the change goes back for a rebook. */
    @Test
    public void aCarWithoutTheBookedExtraAsksToConfirmTheExtras() throws Exception {
        AmendmentActivityVarA hub = open(AmendmentActivityVarA.class, new AmendFixture().hub(AmendFixture.EXTRAS, false));
        hub.findViewById(R.id.cell_car).performClick();
        AmendVehicleActivity cars = open(AmendVehicleActivity.class, started(hub));
        StickyListHeadersListView list = waitFor(() -> cars.listView.getAdapter() != null ? cars.listView : null);
        assertEquals("C3", cars.vehicles.get(2).getVehicleInfo().getVehicle().getId());
        list.getAdapter().getView(2, null, new FrameLayout(cars)).performClick();
        AmendNeedExtrasConfirmation confirm = open(AmendNeedExtrasConfirmation.class, started(cars));
        assertEquals("Baby seat", ((TextView) confirm.extrasContainer.findViewById(R.id.extra_not_available_title)).getText().toString());
        confirm.confirmButton.performClick();
        assertTrue(handedBack(confirm).getAmendOptions().isRebookRequired());
    }

    /** Removing the booked protection asks first, then hands back the amend without it and its price refunded. */
    @Test
    public void removingTheProtectionIsConfirmedFirst() throws Exception {
        AmendmentActivityVarA hub = open(AmendmentActivityVarA.class, new AmendFixture().hub(null, true));
        hub.findViewById(R.id.cell_der).performClick();
        AmendProtectionActivity protection = open(AmendProtectionActivity.class, started(hub));
        View remove = protection.findViewById(R.id.btn_remove_protection);
        assertEquals(View.VISIBLE, remove.getVisibility());
        assertEquals(protection.getString(R.string.full_protection_remove), ((TextView) remove).getText().toString());
        remove.performClick();
        assertEquals(GenericErrorActivity.class.getName(), started(protection).getComponent().getClassName());
        protection.onActivityResult(121, Activity.RESULT_OK, null);
        AppAmend removed = handedBack(protection);
        assertFalse(removed.getAmendOptions().getDerOptions().isCurrentlyTaken());
        assertTrue(removed.getAmendOptions().getChanges().isDerChanged());
        assertEquals(28d, removed.getAmendOptions().getBasketPrices().getTotalRefundableToday(), 0);
    }

    /** Hub B, summary B: the protection removed is summed up beside the postcode field and confirmed. */
    @Test
    public void protectionRemovedOnHubBIsConfirmedOnSummaryB() throws Exception {
        AmendmentActivityVarB hub = open(AmendmentActivityVarB.class, new AmendFixture().hub(null, true,
                new ABExperiment(0, "amendmentVarB", ABExperiment.Variant.B, ABExperiment.Status.FULLYON, false, 0L, false),
                new ABExperiment(0, "amendSummaryVarB", ABExperiment.Variant.B, ABExperiment.Status.FULLYON, false, 0L, false)));
        hub.findViewById(R.id.btn_der_amend).performClick();
        Intent step = started(hub);
        AmendProtectionActivity protection = open(AmendProtectionActivity.class, step);
        protection.findViewById(R.id.btn_remove_protection).performClick();
        started(protection);
        protection.onActivityResult(121, Activity.RESULT_OK, null);
        handedBack(protection);
        shadowOf(hub).receiveResult(step, 1, shadowOf(protection).getResultIntent());
        hub.findViewById(R.id.button_bar_continue).performClick();
        AmendSummaryActivityVarB summary = open(AmendSummaryActivityVarB.class, started(hub));
        assertTrue(summary.findViewById(R.id.captureInsuranceView).isShown());
        summary.findViewById(R.id.confirm_your_amend).performClick();
        assertEquals(GenericConfirmationActivity.class.getName(), started(summary).getComponent().getClassName());
    }

    /**
     * A trip without protection is offered it for its days (the stand-in's 7.00 a day), and adding it is to be paid today, by card;
     * The amend summary B breaks the new price down with that amount payable online, not as already paid, the new total online apart from the
     * baby seat due at pick-up, and payment asks for that amount, named, not the booking's price.
     */
    @Test
    public void protectionIsAddedToATripWithoutIt() throws Exception {
        AmendmentActivityVarA hub = open(AmendmentActivityVarA.class, new AmendFixture().hub(AmendFixture.EXTRAS, false, new ABExperiment(0, "amendSummaryVarB",
                ABExperiment.Variant.B, ABExperiment.Status.FULLYON, false, 0L, false)));
        hub.findViewById(R.id.cell_der).performClick();
        Intent step = started(hub);
        AmendProtectionActivity protection = open(AmendProtectionActivity.class, step);
        TextView add = protection.findViewById(R.id.btn_add_protection);
        assertTrue(add.getText().toString().contains("GBP 28.00"));
        add.performClick();
        AppAmend added = handedBack(protection);
        assertTrue(added.getAmendOptions().getDerOptions().isCurrentlyTaken());
        assertEquals(28d, added.getAmendOptions().getBasketPrices().getTotalPayableToday(), 0);
        // The payment step's card check reads the kept car's base currency.
        assertEquals("GBP", added.getAmendOptions().getVehicleInfo().getPrice().getBaseCurrency());

        shadowOf(hub).receiveResult(step, 1, shadowOf(protection).getResultIntent());
        hub.findViewById(R.id.btn_next).performClick();
        AmendSummaryActivityVarB summary = open(AmendSummaryActivityVarB.class, started(hub));
        summary.findViewById(R.id.priceBreakdownWrap).performClick();
        ViewPager pages = open(AmendSummaryBreakdownActivity.class, started(summary)).findViewById(R.id.viewPager);
        // The breakdown opens on the new price, the page the pager makes first.
        assertEquals(1, pages.getCurrentItem());
        View newPrice = pages.getChildAt(0);
        assertEquals("£28.00", ((TextView) newPrice.findViewById(R.id.payment_status_value)).getText().toString());
        assertEquals(hub.getString(R.string.androidp_preload_total_payable_online),
                ((TextView) newPrice.findViewById(R.id.payment_status_label)).getText().toString());
        assertEquals("£112.00", ((TextView) newPrice.findViewById(R.id.total_price_value)).getText().toString());
        assertEquals("£84.00", ((TextView) newPrice.findViewById(R.id.car_hire_charge_value)).getText().toString());
        assertEquals("£8.00", ((TextView) newPrice.findViewById(R.id.txt_total_pickup_value)).getText().toString());
        summary.findViewById(R.id.confirm_your_amend).performClick();
        PaymentDetailsActivity payment = open(PaymentDetailsActivity.class, started(summary));
        TextView due = waitFor(() -> payment.findViewById(R.id.payable_price_view));
        assertEquals("£28.00", waitFor(() -> due.getText().length() > 0 ? due.getText().toString() : null));
        assertTrue(payment.findViewById(R.id.payable_today).isShown());
    }

    /** The driver as booked (title, phone), an empty first name refused, then a new name and flight confirmed are the booking's. */
    @Test
    public void aNewDriverAndFlightAreKeptOnConfirm() throws Exception {
        AmendFixture booking = new AmendFixture();
        AmendmentActivityVarA hub = open(AmendmentActivityVarA.class, booking.hub(null, false));
        hub.driverCell.performClick();
        AmendDriverDetailsActivity driver = open(AmendDriverDetailsActivity.class, started(hub));
        assertEquals("Ms", ((MaterialSpinnerLayout) driver.findViewById(R.id.panel_title)).getSpinner().getSelectedItem().toString());
        assertEquals("+447700900123", driver.phoneInput.getText().toString());
        driver.firstNameInput.setText("");
        driver.continueButton.performClick();
        waitFor(() -> driver.continueButton.isShown() ? driver : null);
        assertFalse(driver.isFinishing());
        driver.firstNameInput.setText("Jo");
        driver.continueButton.performClick();
        assertTrue(handedBack(driver).getAmendOptions().getChanges().isDriverDetailsChanged());
        hub.onActivityResult(51, 1, shadowOf(driver).getResultIntent());

        hub.flightCell.performClick();
        AmendFlightDetailsActivity flight = open(AmendFlightDetailsActivity.class, started(hub));
        flight.flightNumberInput.setText("BA123");
        flight.continueButton.performClick();
        handedBack(flight);
        hub.onActivityResult(52, 1, shadowOf(flight).getResultIntent());
        hub.findViewById(R.id.btn_next).performClick();
        AmendSummaryActivity summary = open(AmendSummaryActivity.class, started(hub));
        summary.findViewById(R.id.button_amend_summary_confirm).performClick();
        assertEquals(GenericConfirmationActivity.class.getName(), started(summary).getComponent().getClassName());
        JsonObject kept = booking.server.store.get("bookings", booking.reference);
        assertEquals("Jo", kept.getAsJsonObject("DriverInfo").getAsJsonObject("DriverName").get("firstname").getAsString());
        assertEquals("BA123", kept.get("AirlineInfo").getAsString());
    }

    /** Hub B: the airport booking's flight cell opens the flight step, whose number the hub then shows. */
    @Test
    public void hubVariantBTakesANewFlightNumber() throws Exception {
        AmendmentActivityVarB hub = open(AmendmentActivityVarB.class, new AmendFixture().hub(null, false, new ABExperiment(0, "amendmentVarB",
                ABExperiment.Variant.B, ABExperiment.Status.FULLYON, false, 0L, false)));
        View flightCell = hub.findViewById(R.id.btn_flight_amend);
        assertEquals(View.VISIBLE, flightCell.getVisibility());
        assertTrue("the cells under the car's show", flightCell.getGlobalVisibleRect(new Rect()));
        flightCell.performClick();
        Intent flightStep = started(hub);
        AmendFlightDetailsActivity flight = open(AmendFlightDetailsActivity.class, flightStep);
        assertEquals("BA1", flight.flightNumberInput.getText().toString());
        flight.flightNumberInput.setText("BA123");
        flight.continueButton.performClick();
        AppAmend changed = handedBack(flight);
        assertEquals("BA123", changed.getAmendOptions().getBasket().getFlightNumber());
        assertTrue(changed.getAmendOptions().getChanges().isFlightDetailsChanged());

        shadowOf(hub).receiveResult(flightStep, 1, shadowOf(flight).getResultIntent());
        assertEquals("BA123", ((AmendCell) flightCell).subtitleView.getText().toString());
    }

    /** Hub B: a shorter rental, after the hub opened with nothing to pay, shows its refund on the hub. */
    @Test
    public void hubBShowsTheRefundOfAShorterRental() throws Exception {
        AmendmentActivityVarB hub = open(AmendmentActivityVarB.class, new AmendFixture().hub(null, false, new ABExperiment(0, "amendmentVarB",
                ABExperiment.Variant.B, ABExperiment.Status.FULLYON, false, 0L, false)));
        hub.findViewById(R.id.btn_datetime_location_amend).performClick();
        Intent step = started(hub);
        AmendPickupDropoffActivity dates = open(AmendPickupDropoffActivity.class, step);
        dates.findViewById(R.id.dropoff_date_container).performClick();
        dates.onDatesSelected(new DateTime(2031, 5, 10, 10, 0), new DateTime(2031, 5, 12, 10, 0));
        dates.continueButton.performClick();
        handedBack(dates);
        shadowOf(hub).receiveResult(step, 1, shadowOf(dates).getResultIntent());
        TextView today = hub.findViewById(R.id.amend_payable_today_text_view);
        assertTrue(today.isShown());
        assertEquals(hub.getString(R.string.androidp_preload_refund_you) + " £42.00", today.getText().toString());
    }

    /** A prepaid booking moved to Malaga's Seat Ibiza, a car paid at the desk, stays prepaid: its trip reopened offers the amend again. */
    @Test
    public void aPrepaidBookingMovedToACarPaidAtTheDeskStaysPrepaid() throws Exception {
        AmendFixture booking = new AmendFixture();
        AmendmentActivityVarA hub = open(AmendmentActivityVarA.class, booking.hub(null, false));
        AmendLocationSameVehicleActivity sameCar = moveTo(hub, "12002", "Malaga Airport", "A");
        sameCar.findViewById(R.id.btnChangeCar).performClick();
        AmendVehicleActivity cars = open(AmendVehicleActivity.class, started(sameCar));
        StickyListHeadersListView list = waitFor(() -> cars.listView.getAdapter() != null ? cars.listView : null);
        int seat = 0;
        while (!"C5".equals(cars.vehicles.get(seat).getVehicleInfo().getVehicle().getId())) {
            seat++;
        }
        list.getAdapter().getView(seat, null, new FrameLayout(cars)).performClick();
        handedBack(cars);
        hub.onActivityResult(53, 1, shadowOf(cars).getResultIntent());
        hub.findViewById(R.id.btn_next).performClick();
        AmendSummaryActivity summary = open(AmendSummaryActivity.class, started(hub));
        summary.findViewById(R.id.button_amend_summary_confirm).performClick();
        assertEquals(GenericConfirmationActivity.class.getName(), started(summary).getComponent().getClassName());
        // Reopened from the bookings tab as the stand-in lists the trip now (the device's stored lists emptied).
        TripsPagerFragmentTest.startApp(RuntimeEnvironment.getApplication());
        BookingDetailsActivity trip = TripsPagerFragmentTest.firstTripDetails(RuntimeEnvironment.getApplication());
        View amend = waitFor(() -> trip.bookingFragment.trip != null ? trip.findViewById(R.id.amend_booking) : null);
        ShadowLooper.idleMainLooper();
        assertEquals("Seat Ibiza", trip.bookingFragment.trip.getVehicleInfo().getVehicle().getName());
        assertEquals(View.VISIBLE, amend.getVisibility());
    }

    /**
     * Hub B, summary B: a shorter rental is refunded today and a longer one payable today, the price panels calling neither payable;
     * either way the baby seat's price for the new days is shown as due at pick-up.
     */
    @Test
    public void summaryBNamesARefundRefundedAndAPaymentPayable() throws Exception {
        AmendmentActivityVarB hub = open(AmendmentActivityVarB.class, new AmendFixture().hub(AmendFixture.EXTRAS, false,
                new ABExperiment(0, "amendmentVarB", ABExperiment.Variant.B, ABExperiment.Status.FULLYON, false, 0L, false),
                new ABExperiment(0, "amendSummaryVarB", ABExperiment.Variant.B, ABExperiment.Status.FULLYON, false, 0L, false)));
        String[] labels = {hub.getString(R.string.androidp_preload_amend_refundable_today), hub.getString(R.string.androidp_preload_amend_payable_today)};
        int[] dropOffDays = {12, 16};
        String[] atPickUp = {"£18.00", "£54.00"};
        for (int i = 0; i < 2; i++) {
            hub.findViewById(R.id.btn_datetime_location_amend).performClick();
            Intent step = started(hub);
            AmendPickupDropoffActivity dates = open(AmendPickupDropoffActivity.class, step);
            dates.findViewById(R.id.dropoff_date_container).performClick();
            dates.onDatesSelected(new DateTime(2031, 5, 10, 10, 0), new DateTime(2031, 5, dropOffDays[i], 10, 0));
            dates.continueButton.performClick();
            handedBack(dates);
            shadowOf(hub).receiveResult(step, 1, shadowOf(dates).getResultIntent());
            hub.findViewById(R.id.button_bar_continue).performClick();
            AmendSummaryActivityVarB summary = open(AmendSummaryActivityVarB.class, started(hub));
            TextView today = summary.findViewById(R.id.payableToday);
            assertTrue(today.isShown());
            assertEquals(labels[i], today.getText().toString());
            assertEquals("£42.00", ((TextView) summary.findViewById(R.id.amendTotalPayableToday)).getText().toString());
            assertEquals(atPickUp[i], ((TextView) summary.findViewById(R.id.paidAtPickupPrice)).getText().toString());
            assertFalse(labels[1].equals(((TextView) summary.findViewById(R.id.breakdownDo).findViewById(R.id.payble_today_label)).getText().toString()));
        }
    }
}
