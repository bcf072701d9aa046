package com.syralor.handset.bookingProcess;

import static com.syralor.backend.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syralor.backend.BackendServer;
import com.syralor.backend.TestBackend;
import com.syralor.datepickernew.R;
import com.syralor.handset.account.DriverDetailsActivity;
import com.syralor.handset.bookingProcess.booking.BookingActivity;
import com.syralor.handset.bookingProcess.promotions.view.PromotionActivity;
import com.syralor.handset.insurance.rentalcover.RentalCoverProtectionActivity;
import com.syralor.handset.home.HomeActivity;
import com.syralor.handset.main.MainActivity;
import com.syralor.handset.utils.app.GenericConfirmationActivity;
import com.syralor.handset.bookingProcess.bookingcomplete.view.BookingCompleteActivity;
import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.other.Search;
import com.syralor.handset.model.response.BookingStore;
import com.syralor.handset.model.response.Hello;
import com.syralor.handset.model.response.Login;
import com.syralor.handset.model.response.Place;
import com.syralor.handset.notification.push.ua.UASettings;
import com.syralor.handset.search.CarDetailsActivity;
import com.syralor.handset.search.ExtrasActivity;
import com.syralor.handset.search.ExtrasProtectionActivity;
import com.syralor.handset.searchresults.SearchResultsActivity;
import com.syralor.handset.trips.BookingDetailsActivity;
import com.syralor.handset.trips.priceBreakdownSummary.view.PriceBreakdownSummaryActivity;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppComponentHolder;
import unnamed.AppState;
import unnamed.ChangedFlagsKt;
import unnamed.HelloStore;
import unnamed.MonthYearPickerDialog;
import unnamed.TripsPagerFragmentTest;

/**
 * A car booked from the search results the way the screens lead: car
 * details, protection, the driver (a new one typed in, or for a signed-in user one picked from the
 * account's saved drivers), payment with a new card (a wrong number first) or a stored card with its
 * security code, the booking and its confirmation (which offers the protection booked without); the
 * stand-in keeps the booking with its car,
 * place and driver; its Manage booking leads home with the push opt-in. A quote saved from
 * car details is kept with its car and e-mail; a saved driver with her e-mail and phone is
 * offered the promotions before payment; full protection added on its step is paid today;
 * the booking summary's car hire charge lists what the car's price includes.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingFunnelTest {

    private Application app;
    private BackendServer server;
    /** The searched place (Manchester Airport unless a test searches another) and its cars' protection step. */
    private String placeId = "11003";
    private String placeName = "Manchester Airport";
    private Class<? extends Activity> protectionStep = ExtrasProtectionActivity.class;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        TestBackend.helloAnswered(app);
    }

    /** The screen the previous one started (as its class), created and shown. */
    private <T extends Activity> T next(Class<T> screen) throws InterruptedException {
        Intent intent = waitFor(() -> {
            Intent started = Shadows.shadowOf(app).getNextStartedActivity();
            return started == null || started.getComponent().getClassName().equals(screen.getName()) ? started : null;
        });
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A tap on the shown view with that text, as a finger lands on its nearest clickable parent. */
    private static void tap(Activity activity, String text) throws InterruptedException {
        View view = waitFor(() -> {
            ArrayList<View> found = new ArrayList<>();
            activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            return found.stream().filter(View::isShown).findFirst().orElse(null);
        });
        // A list's row is that list's item click.
        while (!view.isClickable() && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            list.performItemClick(view, list.getPositionForView(view), list.getItemIdAtPosition(list.getPositionForView(view)));
        } else {
            view.performClick();
        }
    }

    private <T extends Activity> T bookFromTheResults(String car, Class<T> driverStep) throws Exception {
        return fromTheResults(car, driverStep, false, app.getString(com.syralor.handset.R.string.full_protection_book_without));
    }

    /**
     * From a Manchester Airport search (three days, a driver of 35) to the driver's step, to book or
     * to save a quote, with the protection step's choice.
     */
    private <T extends Activity> T fromTheResults(String car, Class<T> driverStep, boolean saveQuote, String protection) throws Exception {
        return fromTheResults(car, driverStep, saveQuote, protection, 0);
    }

    /** The same, with that many of the car's first extra chosen on its extras screen first. */
    private <T extends Activity> T fromTheResults(String car, Class<T> driverStep, boolean saveQuote, String protection, int extras) throws Exception {
        Place place = new Place();
        place.setmId(placeId);
        place.setmName(placeName);
        place.setmType("A");
        place.setmCountry("United Kingdom");
        DateTime pickUp = new DateTime(DateTimeZone.UTC).plusDays(12).withTimeAtStartOfDay().plusHours(10);
        Search search = new Search(false, 35, pickUp, pickUp.plusDays(3), place, place);
        search.setSearchedAt(System.currentTimeMillis());
        BookingSessionData session = new BookingSessionData(false, search);
        AppState.saveBookingSessionData(app, session);
        ChangedFlagsKt.prepareBooking(session);

        tap(Robolectric.buildActivity(SearchResultsActivity.class).setup().get(), car);
        CarDetailsActivity details = next(CarDetailsActivity.class);
        if (extras > 0) {
            tap(details, "Choose from additional extras");
            ExtrasActivity chosen = next(ExtrasActivity.class);
            chosen.extrasFragment.extraItems.get(0).quantitySpinner.setSelection(extras);
            ShadowLooper.idleMainLooper();
            chosen.findViewById(R.id.button_continue).performClick();
        }
        if (saveQuote) {
            tap(details, app.getString(com.syralor.handset.R.string.androidp_preload_savequote));
        } else {
            waitFor(() -> details.bookButton.isShown() ? details.bookButton : null).performClick();
        }
        tap(next(protectionStep), protection);
        return next(driverStep);
    }

    private static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    private JsonObject keptBooking(Activity confirmation) throws InterruptedException {
        assertEquals(BookingCompleteActivity.class, confirmation.getClass());
        String reference = AppState.get(app).booking.getmReferenceNumber();
        return waitFor(() -> server.store.get("bookings", reference));
    }

    @Test
    public void aNewDriverBooksWithANewCardAfterAWrongNumber() throws Exception {
        DriverDetailsActivity driver = bookFromTheResults("Ford Focus Estate", DriverDetailsActivity.class);
        // A new driver's name, e-mail and phone are asked in the booking.
        assertEquals(View.VISIBLE, driver.findViewById(R.id.firstNameEditText).getVisibility() & driver.findViewById(R.id.input_phone_number).getVisibility());
        confirmDriver(driver, "Robin", "Hartley", "robin.hartley@example.org", "+44 7700 900123");

        PaymentDetailsActivity payment = next(PaymentDetailsActivity.class);
        View book = waitFor(() -> payment.findViewById(R.id.fragment_payment_details_book_green).isShown() ? payment.findViewById(R.id.fragment_payment_details_book_green) : null);
        type(payment, R.id.inpCardNumber, "4111 1111");
        type(payment, R.id.inpHolderName, "Robin Hartley");
        book.performClick();
        assertNotNull(((EditText) payment.findViewById(R.id.inpCardNumber)).getError());
        assertNull(Shadows.shadowOf(app).peekNextStartedActivity());

        type(payment, R.id.inpCardNumber, "4111111111111111");
        payment.findViewById(R.id.inpExpiryDate).performClick();
        MonthYearPickerDialog picker = waitFor(() -> (MonthYearPickerDialog) payment.getSupportFragmentManager().findFragmentByTag("dialog"));
        picker.requireView().findViewById(R.id.closeButton).performClick();
        assertEquals(false, ((TextView) payment.findViewById(R.id.inpExpiryDate)).getText().toString().isEmpty());
        book.performClick();

        next(BookingActivity.class);
        BookingCompleteActivity confirmation = next(BookingCompleteActivity.class);
        JsonObject booking = keptBooking(confirmation);
        assertEquals("C3", booking.getAsJsonObject("Vehicle").get("id").getAsString());
        assertEquals("11003", booking.getAsJsonObject("PickUp").getAsJsonObject("Location").get("id").getAsString());
        assertEquals("Hartley", booking.getAsJsonObject("DriverInfo").getAsJsonObject("DriverName").get("lastname").getAsString());
        // The protection booked without is offered again on the confirmation's protection card.
        ArrayList<View> offer = new ArrayList<>();
        confirmation.getWindow().getDecorView().findViewsWithText(offer,
                app.getString(com.syralor.handset.R.string.androidp_preload_excessnotprotected), View.FIND_VIEWS_WITH_TEXT);
        assertTrue(offer.stream().anyMatch(View::isShown));

        // Manage booking leads home to the bookings, where a first booking brings the push opt-in.
        tap(confirmation, app.getString(com.syralor.handset.R.string.complete_manage_booking));
        MainActivity home = next(MainActivity.class);
        assertNotNull(waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(UASettings.NOTIFICATION_DIALOG)));
    }

    @Test
    public void aSignedInUserBooksWithASavedDriverAndAStoredCard() throws Exception {
        AppComponentHolder.INSTANCE.get(app).loginModule().getLoginStore().setLogin(new Login(new JSONObject(
                "{\"Identity\": {\"Person\": {\"firstName\": \"Alex\"}}, \"Secure\": {\"emailAddress\": \"alex.driver@example.com\", \"pass\": \"Drive2Go\"}}")));
        System.setProperty("experiments", "storedCards:B");
        try {
            TestBackend.helloAnswered(app);
            CRMDriverListActivity drivers = bookFromTheResults("Ford Focus Estate", CRMDriverListActivity.class);
            // The account's saved driver, whose e-mail and phone the booking then asks for.
            tap(drivers, "Alex Driver");
            DriverDetailsActivity driver = next(DriverDetailsActivity.class);
            type(driver, R.id.inputEmail, "alex.driver@example.com");
            type(driver, R.id.input_phone_number, "+44 20 7946 0000");
            driver.findViewById(R.id.advanceButtonDriver).performClick();

            tap(next(PaymentCardsSelectionActivity.class), "•••• 1111");
            SecurityDetailsActivity ccv = next(SecurityDetailsActivity.class);
            tap(ccv, app.getString(com.syralor.handset.R.string.androidp_preload_booknow) + " - "
                    + app.getString(com.syralor.handset.R.string.androidp_preload_hundred_percent_secure));
            assertNull(Shadows.shadowOf(app).peekNextStartedActivity());
            ((EditText) waitFor(() -> ccv.findViewById(R.id.security_input))).setText("123");
            tap(ccv, app.getString(com.syralor.handset.R.string.androidp_preload_booknow) + " - "
                    + app.getString(com.syralor.handset.R.string.androidp_preload_hundred_percent_secure));

            next(BookingActivity.class);
            JsonObject booking = keptBooking(next(BookingCompleteActivity.class));
            assertEquals("C3", booking.getAsJsonObject("Vehicle").get("id").getAsString());
            assertEquals("Driver", booking.getAsJsonObject("DriverInfo").getAsJsonObject("DriverName").get("lastname").getAsString());
        } finally {
            System.clearProperty("experiments");
        }
    }

    @Test
    public void aQuoteIsSavedFromCarDetailsWithItsCarAndDriver() throws Exception {
        DriverDetailsActivity driver = fromTheResults("BMW 3 Series", DriverDetailsActivity.class, true,
                app.getString(com.syralor.handset.R.string.full_protection_book_without));
        confirmDriver(driver, "Priya", "Nair", "priya.nair@example.net", "+44 7700 900456");

        next(QuoteActivity.class);
        tap(next(GenericConfirmationActivity.class), app.getString(com.syralor.handset.R.string.androidp_preload_view_quotes));
        assertEquals(HomeActivity.class.getName(), Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The device keeps the quote's reference, under which the stand-in holds it.
        ArrayList<BookingStore> kept = AppComponentHolder.INSTANCE.get(app).getSessionManager().getBookings();
        JsonObject quote = server.store.get("quotes", kept.get(kept.size() - 1).getBookingRef());
        assertEquals("C4", quote.getAsJsonObject("Vehicle").get("id").getAsString());
        assertEquals("priya.nair@example.net", quote.get("email").getAsString());
    }

    /**
     * Full protection (the hello's opt-in) added on the protection step is paid today with the car (£192 + £42), the amount
     * shown once; booked with an additional driver, its trip's price breakdown shows the amount paid, the full
     * protection and the driver due at pick-up (£33).
     */
    @Test
    public void fullProtectionAddedOnTheProtectionStepIsPaidToday() throws Exception {
        DriverDetailsActivity driver = fromTheResults("BMW 3 Series", DriverDetailsActivity.class, false, "Book with full protection", 1);
        confirmDriver(driver, "Kenji", "Sato", "kenji.sato@example.jp", "+81 90 1234 5678");

        PaymentDetailsActivity payment = next(PaymentDetailsActivity.class);
        assertEquals(1, AppState.get(app).booking.getInsurancePurchased().getmNumber());
        assertEquals(1, waitFor(() -> {
            ArrayList<View> found = new ArrayList<>();
            payment.getWindow().getDecorView().findViewsWithText(found, "£234", View.FIND_VIEWS_WITH_TEXT);
            return found.isEmpty() ? null : found;
        }).size());

        book(payment, "4111111111111111", "Kenji Sato");
        next(BookingActivity.class);
        keptBooking(next(BookingCompleteActivity.class));
        TripsPagerFragmentTest.startApp(app);
        BookingDetailsActivity trip = TripsPagerFragmentTest.firstTripDetails(app);
        ShadowLooper.idleMainLooper();
        trip.findViewById(R.id.price_breakdown_summary_button).performClick();
        PriceBreakdownSummaryActivity breakdown = Robolectric.buildActivity(PriceBreakdownSummaryActivity.class,
                Shadows.shadowOf(trip).getNextStartedActivity()).setup().get();
        assertEquals("234.00 GBP", ((TextView) breakdown.findViewById(R.id.sav_price_block_value_payment_status)).getText().toString());
        assertEquals("42.00 GBP", ((TextView) breakdown.findViewById(R.id.sav_price_block_value_full_protection)).getText().toString());
        assertEquals("33.00 GBP", ((TextView) breakdown.findViewById(R.id.sav_price_block_value_total_pick_up)).getText().toString());
        // Listed above it: the additional driver alone, not the full protection paid online.
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) breakdown.findViewById(R.id.recycler_view_extras)).getAdapter().getItemCount());
    }

    /** A resident of Ireland, whose market pre-adds full protection, keeps it by booking with it on the step (£192 + £42). */
    @Test
    public void preAddedFullProtectionKeptOnTheProtectionStepIsPaidToday() throws Exception {
        HelloStore hellos = AppComponentHolder.INSTANCE.get(app).helloModule().getHelloStore();
        Hello hello = hellos.get();
        hello.setCOR("ie");
        hellos.save(hello, true);
        TestBackend.helloAnswered(app);
        confirmDriver(fromTheResults("BMW 3 Series", DriverDetailsActivity.class, false, "Book with full protection"),
                "Siobhan", "Byrne", "siobhan.byrne@example.ie", "+353 85 123 4567");

        PaymentDetailsActivity payment = next(PaymentDetailsActivity.class);
        waitFor(() -> {
            ArrayList<View> found = new ArrayList<>();
            payment.getWindow().getDecorView().findViewsWithText(found, "£234", View.FIND_VIEWS_WITH_TEXT);
            return found.isEmpty() ? null : found;
        });
    }

    /** The booking summary's car hire charge lists what the car's price includes (its supplier's, from the car details' extras). */
    @Test
    public void theSummarysCarHireChargeListsWhatThePriceIncludes() throws Exception {
        confirmDriver(bookFromTheResults("Ford Focus Estate", DriverDetailsActivity.class), "Robin", "Hartley", "robin.hartley@example.org", "+44 7700 900123");
        tap(next(PaymentDetailsActivity.class), "Booking summary");
        BookingSummaryActivity summary = next(BookingSummaryActivity.class);
        tap(summary, "Car hire charge");
        ViewGroup included = waitFor(() -> summary.priceBreakdownCell.activeDialog == null || summary.priceBreakdownCell.activeDialog.getView() == null
                ? null : summary.priceBreakdownCell.activeDialog.getView().findViewById(R.id.container_includeds));
        assertEquals("200 km a day", ((TextView) included.getChildAt(2)).getText().toString());
    }

    @Test
    public void aSavedDriverWithHerDetailsIsOfferedThePromotionsBeforePayment() throws Exception {
        AppComponentHolder.INSTANCE.get(app).loginModule().getLoginStore().setLogin(new Login(new JSONObject(
                "{\"Identity\": {\"Person\": {\"firstName\": \"Maya\"}}, \"Secure\": {\"emailAddress\": \"maya.patel@example.com\", \"pass\": \"Points4Me\"}}")));
        tap(bookFromTheResults("Ford Focus Estate", CRMDriverListActivity.class), "Maya Patel");
        // Her e-mail and phone are saved: the promotions fetched for her come next.
        tap(next(PromotionActivity.class), "10% off");
        PaymentDetailsActivity payment = next(PaymentDetailsActivity.class);
        assertEquals("P10", AppState.get(app).booking.getPromotion().getPromotionId());
        // Payable today is the price less the promotion (114.00 less 10%).
        waitFor(() -> {
            ArrayList<View> found = new ArrayList<>();
            payment.getWindow().getDecorView().findViewsWithText(found, "£102.60", View.FIND_VIEWS_WITH_TEXT);
            return found.isEmpty() ? null : found;
        });
    }

    /**
     * The promotions on a car priced in euros (Barcelona, Renault Clio, 3 x EUR 23), shown in pounds: payable today in euros is the
     * car's own price less 10% (EUR 62.10), and the booking is kept at it.
     */
    @Test
    public void aPromotionOnACarPricedInEurosIsPaidAndKeptLessItsDiscount() throws Exception {
        AppComponentHolder.INSTANCE.get(app).loginModule().getLoginStore().setLogin(new Login(new JSONObject(
                "{\"Identity\": {\"Person\": {\"firstName\": \"Maya\"}}, \"Secure\": {\"emailAddress\": \"maya.patel@example.com\", \"pass\": \"Points4Me\"}}")));
        placeId = "12001";
        placeName = "Barcelona El Prat Airport";
        protectionStep = RentalCoverProtectionActivity.class;
        tap(fromTheResults("Renault Clio", CRMDriverListActivity.class, false, "Without extra cover"), "Maya Patel");
        tap(next(PromotionActivity.class), "10% off");
        PaymentDetailsActivity payment = next(PaymentDetailsActivity.class);
        waitFor(() -> {
            ArrayList<View> found = new ArrayList<>();
            payment.getWindow().getDecorView().findViewsWithText(found, "€62.10", View.FIND_VIEWS_WITH_TEXT);
            return found.isEmpty() ? null : found;
        });
        book(payment, "5555555555554444", "Maya Patel");
        next(BookingActivity.class);
        JsonObject price = keptBooking(next(BookingCompleteActivity.class)).getAsJsonObject("price");
        assertEquals("62.1 EUR", price.get("total").getAsString() + " " + price.get("currency").getAsString());
    }

    /** A card typed on the payment page, its expiry date kept, then Book now. */
    private static void book(PaymentDetailsActivity payment, String card, String holder) throws Exception {
        type(payment, R.id.inpCardNumber, card);
        type(payment, R.id.inpHolderName, holder);
        payment.findViewById(R.id.inpExpiryDate).performClick();
        waitFor(() -> (MonthYearPickerDialog) payment.getSupportFragmentManager().findFragmentByTag("dialog")).requireView().findViewById(R.id.closeButton).performClick();
        payment.findViewById(R.id.fragment_payment_details_book_green).performClick();
    }

    /** A new driver's name, e-mail and phone typed, then the driver step confirmed. */
    private static void confirmDriver(DriverDetailsActivity driver, String first, String last, String email, String phone) {
        type(driver, R.id.firstNameEditText, first);
        type(driver, R.id.lastNameEditText, last);
        type(driver, R.id.inputEmail, email);
        type(driver, R.id.input_phone_number, phone);
        driver.findViewById(R.id.advanceButtonDriver).performClick();
    }
}
