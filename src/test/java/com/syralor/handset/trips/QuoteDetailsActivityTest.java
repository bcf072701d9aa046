package com.syralor.handset.trips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.gson.JsonParser;
import com.syralor.backend.BackendServer;
import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.home.HomeActivity;
import com.syralor.handset.model.response.BookingStore;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppComponent;
import unnamed.TripsPagerFragmentTest;
import unnamed.TripListPage;
import unnamed.TripPresenter;

/**
 * Quote details: a saved quote kept on the device, tapped on the bookings tab's quotes page,
 * opens the quote screen, which shows the quote's car and price; booking it checks the driver (WatchdogRQ)
 * and goes on to payment.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteDetailsActivityTest {

    @Test
    public void aSavedQuoteOpensInTheQuoteScreenAndGoesOnToPayment() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = TestBackend.start();
        // savedQuote also starts the app and sets up Firebase when needed, so it runs before any
        // activity is built.
        String reference = savedQuote(app, server);

        AppComponent.get(app).getSessionManager().putBooking(new BookingStore("ann@example.org", reference));

        // The bookings tab's quotes page, its row tapped.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.createFragmentIntent(app, 10, true)).setup().get();
        TestBackend.waitFor(() -> TripsPagerFragmentTest.bookingsTab(home)).showPage(TripListPage.QUOTES, false);
        // Each part is checked in order: the quotes fragment, its list view, the adapter, then at
        // least one row. Null is returned until all hold, so no later call dereferences a null.
        ListView rows = TestBackend.waitFor(() -> {
            TripPresenter quotes = TripsPagerFragmentTest.bookingsTab(home).quotesFragment;
            return quotes != null && quotes.listView != null && quotes.listView.getAdapter() != null && quotes.listView.getAdapter().getCount() > 0 ? quotes.listView : null;
        });
        // The row view is built by the adapter itself for position 0 and passed with id 0.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(QuoteDetailsActivity.class.getName(), next.getComponent().getClassName());

        QuoteDetailsActivity quote = Robolectric.buildActivity(QuoteDetailsActivity.class, next).setup().get();
        // Idling the main looper lets the loaded quote bind to the car and price views before they
        // are read.
        ShadowLooper.idleMainLooper();
        assertEquals("VW Golf", ((TextView) quote.findViewById(R.id.quote_details_car)).getText().toString());
        assertEquals("59.00 GBP", ((TextView) quote.findViewById(R.id.quote_details_price)).getText().toString());

        quote.findViewById(R.id.quote_details_book).performClick();
        Intent payment = null;
        // This polls up to 3000 times with a 10 ms sleep, about 30 seconds, idling the looper each
        // pass so callbacks posted back to the main thread can run. If nothing starts, payment
        // stays null and the next line throws a NullPointerException.
        for (int i = 0; i < 3000 && payment == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            payment = shadowOf(quote).getNextStartedActivity();
        }
        // Only part of the class name is matched, and the full name is the failure message.
        assertTrue(payment.getComponent().getClassName(), payment.getComponent().getClassName().contains("Payment"));
    }

    /** Quote details by its link: a tapped quote link goes, by the manifest, to the quote screen alone (not the splash), which shows the quote. */
    @Test
    public void aQuoteLinkOpensTheQuoteScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String reference = savedQuote(app, TestBackend.start());
        // The email and reference ride as query parameters, and the browsable category plus
        // setPackage limit resolution to this app's activities that accept links.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("carhire://app/quote?booking.contact.email=ann@example.org&booking.reference=" + reference))
                .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.getPackageName());
        List<ResolveInfo> takers = app.getPackageManager().queryIntentActivities(link, 0);
        // Exactly one match means the link opens the quote screen directly, with no other activity
        // such as a splash screen taking it.
        assertEquals(1, takers.size());
        assertEquals(QuoteDetailsActivity.class.getName(), takers.get(0).activityInfo.name);

        // setClassName makes the intent explicit for buildActivity while keeping the link's data
        // URI.
        QuoteDetailsActivity quote = Robolectric.buildActivity(QuoteDetailsActivity.class, link.setClassName(app, takers.get(0).activityInfo.name)).setup().get();
        TextView car = TestBackend.waitFor(() -> (TextView) quote.findViewById(R.id.quote_details_car));
        // The first wait gets the view, and this second one waits for its text to be filled, since
        // the quote loads asynchronously.
        assertEquals("VW Golf", TestBackend.waitFor(() -> car.getText().length() > 0 ? car.getText().toString() : null));
    }

    /** A quote saved for ann@example.org on the stand-in: the VW Golf at Heathrow (11001) for two days. */
    private static String savedQuote(Application app, BackendServer server) throws Exception {
        // Initialising the default FirebaseApp twice throws IllegalStateException, so it is done
        // only when none exists yet.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                    .setProjectId("handset-test").setApiKey("test-key").build());
        }
        TripsPagerFragmentTest.startApp(app);
        // The fresh id is used both as the store key and as the record's own "id" field.
        String reference = server.store.nextId();
        server.store.put("quotes", reference, JsonParser.parseString("{\"id\":\"" + reference + "\",\"email\":\"ann@example.org\","
                + "\"Vehicle\":{\"id\":\"C2\"},"
                + "\"PickUp\":{\"Location\":{\"id\":\"11001\"},\"Date\":{\"year\":2031,\"month\":5,\"day\":10,\"hour\":10,\"minute\":0}},"
                + "\"DropOff\":{\"Location\":{\"id\":\"11001\"},\"Date\":{\"year\":2031,\"month\":5,\"day\":12,\"hour\":10,\"minute\":0}},"
                + "\"DriverInfo\":{\"DriverName\":{\"firstname\":\"Ann\",\"lastname\":\"Lee\"},\"Email\":\"ann@example.org\",\"DriverAge\":35}}").getAsJsonObject());
        return reference;
    }
}
