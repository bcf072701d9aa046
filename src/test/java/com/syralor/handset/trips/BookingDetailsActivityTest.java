package com.syralor.handset.trips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syralor.backend.BackendServer;
import com.syralor.backend.TestBackend;
import com.syralor.handset.AppRunner;
import com.syralor.handset.R;
import com.syralor.handset.ui.CollapsingToolbarLayout;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import unnamed.CalendarChooserDialog;
import unnamed.TripsPagerFragmentTest;

/**
 * Trip details: a booking the stand-in keeps, opened by its reference and e-mail, is fetched
 * again with the trip list request and shown (its car, pick-up place and status); opened from the
 * trip list with that trip, it shows it at once.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingDetailsActivityTest {

    @Test
    public void aKeptBookingIsFetchedAndShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = TestBackend.start();
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                    .setProjectId("handset-test").setApiKey("test-key").build());
        }
        String reference = "TD" + System.nanoTime();
        JsonObject booking = JsonParser.parseString("{\"id\":\"" + reference + "\",\"email\":\"ann@example.org\",\"status\":\"confirmed\","
                + "\"Vehicle\":{\"id\":\"C1\"},"
                + "\"PickUp\":{\"Location\":{\"id\":\"11001\"},\"Date\":{\"year\":2031,\"month\":5,\"day\":10,\"hour\":10,\"minute\":0}},"
                + "\"DropOff\":{\"Location\":{\"id\":\"11001\"},\"Date\":{\"year\":2031,\"month\":5,\"day\":14,\"hour\":10,\"minute\":0}},"
                + "\"DriverInfo\":{\"DriverName\":{\"firstname\":\"Ann\",\"lastname\":\"Lee\"},\"Email\":\"ann@example.org\"}}").getAsJsonObject();
        server.store.put("bookings", reference, booking);

        Intent intent = new Intent(app, BookingDetailsActivity.class);
        intent.putExtra("extra.testing", true);
        intent.putExtra("booking.contact.email", "ann@example.org");
        intent.putExtra("booking.reference", reference);
        BookingDetailsActivity activity = Robolectric.buildActivity(BookingDetailsActivity.class, intent).setup().get();

        TextView model = activity.findViewById(R.id.fragment_booking_details_card_model_name);
        for (int i = 0; i < 3000 && (model == null || model.getText().length() == 0); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            model = activity.findViewById(R.id.fragment_booking_details_card_model_name);
        }

        assertEquals("Fiat 500", model.getText().toString());
        TextView pickUp = activity.findViewById(R.id.fragment_booking_details_pickup_info).findViewById(R.id.title_text);
        assertEquals("London Heathrow Airport", pickUp.getText().toString());
        assertEquals(activity.getString(R.string.androidp_preload_voucher_confirm_status),
                ((TextView) activity.findViewById(R.id.trip_status_title)).getText().toString());
        assertEquals(reference, activity.bookingFragment.trip.getBooking().getReference());
        // The last rows of the page are filled too: the before-pick-up box shows for a prepaid booking.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_booking_details_please_read_box).getVisibility());

        // From the trip list the screen shows the trip it is handed at once.
        BookingDetailsActivity fromList = Robolectric.buildActivity(BookingDetailsActivity.class,
                BookingDetailsActivity.createTripDetailsIntent(app, activity.bookingFragment.tripJson, false)).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("Fiat 500", ((TextView) fromList.findViewById(R.id.fragment_booking_details_card_model_name)).getText().toString());
    }

    /**
     * A manage-booking link that lacks its booking reference still opens trip details, which
     * look the booking up (the e-mail alone) and stay open to tell it isn't found.
     */
    @Test
    public void aManageBookingLinkWithoutItsReferenceStaysOpen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.start();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.carhire.example/my-booking?booking.contact.email=ann@example.org"))
                .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.getPackageName());
        List<ResolveInfo> takers = app.getPackageManager().queryIntentActivities(link, 0);
        BookingDetailsActivity activity = Robolectric.buildActivity(BookingDetailsActivity.class,
                link.setClassName(app, takers.get(0).activityInfo.name)).setup().get();
        TextView message = null;
        for (int i = 0; i < 3000 && message == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            message = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        }
        assertEquals("We couldn't find that booking", message.getText().toString());
        assertFalse(activity.isFinishing());
        assertEquals("ann@example.org", activity.bookingFragment.getArguments().getString("arg.email"));
        assertNull(activity.bookingFragment.getArguments().getString("arg.reference"));
    }

    /**
     * A dynamic link goes, by the manifest, to trip details alone, which hands it to the Dynamic
     * Links SDK; the host has no Google Play services to resolve a short link, so the SDK's failure
     * reaches the failure listener and the screen stays open. A long link comes with its deep link in
     * the SDK's extra, as Play services opens the app with it, and trip details read its booking.
     */
    @Test
    public void aDynamicLinkIsHandedToTheSdk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.start();
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                    .setProjectId("handset-test").setApiKey("test-key").build());
        }
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://syralor.page.link/trip?ref=204816357"))
                .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.getPackageName());
        List<ResolveInfo> takers = app.getPackageManager().queryIntentActivities(link, 0);
        assertEquals(1, takers.size());
        assertEquals(BookingDetailsActivity.class.getName(), takers.get(0).activityInfo.name);

        BookingDetailsActivity activity = Robolectric.buildActivity(BookingDetailsActivity.class,
                link.setClassName(app, takers.get(0).activityInfo.name)).setup().get();
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertFalse(activity.isFinishing());

        Intent longLink = AppRunner.resolveDynamicLink(new Intent(Intent.ACTION_VIEW, Uri.parse("https://syralor.page.link/?link="
                + Uri.encode("https://help.service.example/CustomerService.do?booking.contact.email=tom.okafor@example.co.uk&booking.reference=507249680")
                + "&apn=com.syralor.handset")).setClassName(app, takers.get(0).activityInfo.name));
        BookingDetailsActivity trip = Robolectric.buildActivity(BookingDetailsActivity.class, longLink).setup().get();
        TextView model = null;
        for (int i = 0; i < 3000 && (model == null || model.getText().length() == 0); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            model = trip.findViewById(R.id.fragment_booking_details_card_model_name);
        }
        assertEquals("BMW 3 Series", model.getText().toString());
        assertEquals("507249680", trip.bookingFragment.trip.getBooking().getReference());
    }

    /**
     * A trip opened from the bookings tab shows its header's own bar alone (no window action bar),
     * the place and the booking reference drawn over the place's image below that bar, and the bar's
     * back icon goes back to the trips list.
     */
    @Test
    public void theHeaderShowsThePlaceAndReferenceOverTheImageAndItsBackIconGoesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = TestBackend.start();
        TripsPagerFragmentTest.startApp(app);
        String reference = TripsPagerFragmentTest.keptBooking(app, server, "confirmed");
        BookingDetailsActivity details = TripsPagerFragmentTest.firstTripDetails(app);
        ShadowLooper.idleMainLooper();

        assertNull(details.getSupportActionBar());
        CollapsingToolbarLayout header = details.bookingFragment.toolbarLayout;
        assertEquals(2, header.textEntries.size());
        assertEquals("London Heathrow Airport", header.textEntries.get(0).currentText);
        assertEquals("Booking ref: " + reference, header.textEntries.get(1).currentText);
        for (CollapsingToolbarLayout.CollapsingText entry : header.textEntries) {
            assertTrue(entry.currentY > header.getToolbarViewHeight() && entry.currentY < header.getBgImg().getBottom());
        }

        details.findViewById(android.R.id.home).performClick();
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(details.isFinishing());
    }

    /**
     * With two calendars on the device, Add to calendar offers the chooser; when the system
     * recreates the screen (a rotation) the chooser comes back without its calendars and listener,
     * and closes instead of crashing: the trip stays shown and Add to calendar offers it again.
     */
    @Test
    public void theCalendarChooserClosesWhenTheScreenIsRecreated() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = TestBackend.start();
        TripsPagerFragmentTest.startApp(app);
        TripsPagerFragmentTest.keptBooking(app, server, "confirmed");
        BookingDetailsActivity first = TripsPagerFragmentTest.firstTripDetails(app);
        org.robolectric.Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        ShadowContentResolver.registerProviderInternal(CalendarContract.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor calendars = new MatrixCursor(projection);
                calendars.addRow(new Object[] {1L, "Home"});
                calendars.addRow(new Object[] {2L, "Work"});
                return calendars;
            }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        ActivityController<BookingDetailsActivity> controller = Robolectric.buildActivity(BookingDetailsActivity.class, first.getIntent()).setup();
        ShadowLooper.idleMainLooper();
        controller.get().findViewById(R.id.checkstatus_action).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(controller.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CalendarChooserDialog));

        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertFalse(controller.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CalendarChooserDialog));
        controller.get().findViewById(R.id.checkstatus_action).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(controller.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CalendarChooserDialog));
    }
}
