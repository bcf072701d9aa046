/*
 * Robolectric tests of MainActivity. Most tests start the test backend and store an answered hello
 * before building the activity. The pending-hello test instead points the backend URL at a socket
 * that never answers. create() runs only onCreate, so the tests that use it read the
 * requestedFragment chosen at creation. The others use setup() and idle the looper until tabs and
 * fragments are built. Trips in the content provider, session preferences and saved experiments
 * belong to the application, so a test clears or sets the ones it relies on.
 */
package com.syralor.handset.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.model.response.ABExperiment;
import com.syralor.handset.model.response.Login;
import com.syralor.handset.notification.push.ua.UASettings;
import com.syralor.handset.provider.TripContract;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import unnamed.AppComponent;
import unnamed.ExperimentsRepository;
import unnamed.NotificationOptDialog;
import unnamed.SearchFormFragment;
import unnamed.SignInContainerFragment;

/**
 * The legacy home: the tab it lands on, its start's push opt-in check, and its sign-in tab
 * signing in against the stand-in's account API.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity create(Application app) {
        // Only create() runs, without start or resume, so the tab choice is read before the tabs
        // are shown.
        return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).create().get();
    }

    @Test
    public void landsOnTripsWhenATripIsActiveElseOnSearchAndAlwaysOnSearchUnderItsExperiment() throws Exception {
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.helloAnswered(app);
        // The trip store outlives a test: start with no trips, whatever earlier tests kept.
        for (android.net.Uri list : new android.net.Uri[]{TripContract.upcomingTripsUri, TripContract.previousTripsUri, TripContract.quotesUri}) {
            // Deletes every row from the upcoming, previous and quote lists, since a null
            // selection matches all rows.
            app.getContentResolver().delete(list, null, null);
        }

        // With no trips stored, the requested fragment is 0.
        assertEquals(0, create(app).requestedFragment);

        ContentValues trip = new ContentValues();
        trip.put(TripContract.COLUMN_BOOKING_REF, "123456789");
        trip.put(TripContract.COLUMN_IS_QUOTE, 0);
        trip.put(TripContract.COLUMN_IS_CANCELLED, 0);
        trip.put(TripContract.COLUMN_STATUS_LBL_ID, 0);
        trip.put(TripContract.COLUMN_EMAIL, "alex.driver@example.com");
        trip.put("json", "{}");
        // 86,400,000 ms is 24 hours. The pick-up falls one day ahead and the drop-off three days
        // ahead, which places the trip in the future.
        trip.put("pickup_time", System.currentTimeMillis() + 86_400_000L);
        trip.put("dropoff_time", System.currentTimeMillis() + 3 * 86_400_000L);
        app.getContentResolver().insert(TripContract.upcomingTripsUri, trip);
        MainActivity withTrip = create(app);
        // With an upcoming trip the requested fragment becomes 10, and the pager opens on item 1.
        assertEquals(10, withTrip.requestedFragment);
        assertEquals(1, withTrip.viewPager.getCurrentItem());

        // Saving this experiment as ACTIVE in variant B brings the landing tab back to 0, although
        // the trip inserted above is still stored.
        ExperimentsRepository.getInstance(app).saveAll(Collections.singletonList(new ABExperiment(
                1, "apps-a-always_land_on_search_on_launch_ab", ABExperiment.Variant.B, ABExperiment.Status.ACTIVE, false, 0L, false)));
        assertEquals(0, create(app).requestedFragment);
    }

    /** The legacy home (as the welcome walkthrough's sign-in opens it) hosts the search form on its first tab. */
    @Test
    public void theSearchTabHoldsTheSearchForm() throws Exception {
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.helloAnswered(app);

        // The deactivate intent opens the home on tab 0, with the search form's profile card
        // turned on and no deactivate banner.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, MainActivity.createDeactivateIntent(app)).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals(0, home.viewPager.getCurrentItem());
        SearchFormFragment form = null;
        // The loop keeps the last SearchFormFragment among the attached fragments. If there is
        // none, form stays null and the next line throws.
        for (androidx.fragment.app.Fragment page : home.getSupportFragmentManager().getFragments()) {
            form = page instanceof SearchFormFragment ? (SearchFormFragment) page : form;
        }
        assertEquals(home, form.homeActivity);
        assertTrue(form.requireArguments().getBoolean(SearchFormFragment.KEY_SHOW_PROFILE_CARD));
        assertEquals(false, home.isDeactivateBannerShown());
    }

    /** With no hello stored the home waits for one before it builds its tabs; a search intent meanwhile waits too. */
    @Test
    public void aSearchIntentWhileTheFirstHelloIsPendingOpensTheSearchTabOnceItIsAnswered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity home;
        // A server that takes the hello and never answers it, until it is closed.
        try (java.net.ServerSocket silent = new java.net.ServerSocket(0)) {
            // Port 0 asks the system for a free port. The socket accepts connections but never
            // reads or replies, so the hello request stays pending while the socket is open. The
            // system property sends the backend base URL there.
            System.setProperty(com.syralor.network.BackendUrl.PROPERTY, "http://127.0.0.1:" + silent.getLocalPort() + "/");
            org.robolectric.android.controller.ActivityController<MainActivity> controller =
                    Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
            home = controller.get();
            // A null viewPager shows the tabs have not been built while the hello is pending.
            assertTrue(home.viewPager == null);
            // The search intent arrives while the hello is still pending.
            controller.newIntent(MainActivity.createSearchIntent(app, null, false));
        } finally {
            // Once the silent socket is closed, the test backend is started again, whether or not
            // the lines above threw.
            TestBackend.start();
        }
        // Polls up to 500 times with 10 ms sleeps until the tabs exist, then checks that the
        // delayed search intent landed on tab 0.
        for (int i = 0; i < 500 && home.viewPager == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(0, home.viewPager.getCurrentItem());
    }

    /** The legacy home's start runs the push opt-in check, which prompts after a first booking. */
    @Test
    public void afterAFirstBookingTheStartAsksForPushNotifications() throws Exception {
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.helloAnswered(app);
        // commit() writes the flag synchronously, so it is in place before the activity reads it
        // on start.
        AppComponent.get(app).getSessionManager().editor.putBoolean("FirstBookingCreated", true).commit();

        // Opens the home on tab 2. The next test shows that this index is the sign-in tab.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, MainActivity.createFragmentIntent(app, 2, false)).setup().get();
        ShadowLooper.idleMainLooper();

        // The prompt is found by the tag it is shown under and must be a NotificationOptDialog.
        assertTrue(home.getSupportFragmentManager().findFragmentByTag(UASettings.NOTIFICATION_DIALOG) instanceof NotificationOptDialog);
    }

    @Test
    public void theSignInTabSignsInAndTheDrawerGreetsTheAccount() throws Exception {
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.helloAnswered(app);

        MainActivity home = Robolectric.buildActivity(MainActivity.class, MainActivity.createFragmentIntent(app, 2, false)).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(2, home.viewPager.getCurrentItem());
        // A signed-out home has three tabs.
        assertEquals(3, home.pagerAdapter.getCount());
        SignInContainerFragment tab = home.signInHolder;
        ((EditText) tab.requireView().findViewById(R.id.edittext_email)).setText("alex.driver@example.com");
        ((EditText) tab.requireView().findViewById(R.id.edittext_password)).setText("Drive2Go");
        tab.requireView().findViewById(R.id.sign_in_button).performClick();
        // Sign-in runs against the backend off the main thread. The loop polls until the drawer
        // shows the signed-in header, or until 500 passes have run.
        for (int i = 0; i < 500 && home.findViewById(R.id.drawer_header_signed_in) == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        assertTrue(AppComponent.get(app).getSessionManager().isLoggedIn());
        TextView welcome = home.navigationView.getHeaderView(0).findViewById(R.id.welcome_text);
        assertEquals(1, home.navigationView.getHeaderCount());
        // The greeting uses the first name of the account that signed in.
        assertEquals("Welcome back, Alex", welcome.getText().toString());
        assertEquals(3, home.pagerAdapter.getCount());
        // The tab now holds the account page: its account, drivers and cards tabs instead of the form.
        assertEquals(android.view.View.VISIBLE, tab.accountContainer.getVisibility());
        assertEquals(android.view.View.GONE, tab.signInContainer.getVisibility());

        // Back from a card screen that changed a card (2001, RESULT_OK), the cards list loads again;
        // a screen left without a change loads nothing.
        tab.pagerHelper.viewPager.setCurrentItem(2);
        // Waits until isEnabled(38) reads false, so the RESULT_OK check below starts from false.
        for (int i = 0; i < 500 && home.isEnabled(38); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // A cancelled result for request 2001 leaves the flag false, and RESULT_OK for the same
        // request sets it back to true.
        home.onActivityResult(2001, android.app.Activity.RESULT_CANCELED, null);
        assertFalse(home.isEnabled(38));
        home.onActivityResult(2001, android.app.Activity.RESULT_OK, null);
        assertTrue(home.isEnabled(38));
    }

    /** A signed-in hub member gets the hub tab (four tabs); signing out from the drawer's second menu takes it away. */
    @Test
    public void aHubMemberHasTheHubTabUntilSigningOutFromTheDrawer() throws Exception {
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.helloAnswered(app);
        // Stores a signed-in Login built from JSON, without a sign-in request.
        AppComponent.get(app).loginModule().getLoginStore().setLogin(new Login(new JSONObject(
                "{\"Identity\": {\"Person\": {\"firstName\": \"Alex\"}}, \"Secure\": {\"emailAddress\": \"alex.driver@example.com\", \"pass\": \"Drive2Go\"}}")));
        // The logged-in flag together with loyalty level 2 makes the home build a fourth tab.
        AppComponent.get(app).getSessionManager().editor.putBoolean("RC_IS_LOGGED_IN", true).putInt("RC_USER_LOYALTY_LEVEL", 2).commit();

        // Tab index 3 only exists when the fourth tab is built.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, MainActivity.createFragmentIntent(app, 3, false)).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(4, home.pagerAdapter.getCount());
        assertEquals(3, home.viewPager.getCurrentItem());
        assertTrue(home.dashboardFragment.isAdded());

        // Switches the drawer to its other menu, which holds the sign-out item.
        home.toggleDrawerMode();
        // performIdentifierAction runs the item's action as if it had been tapped. The 0 passes no
        // flags.
        home.navigationView.getMenu().performIdentifierAction(R.id.sign_out_nav_item, 0);
        ShadowLooper.idleMainLooper();

        assertEquals(3, home.pagerAdapter.getCount());
        // After sign-out the header shows the sign-in entry again, and the fourth tab is gone.
        assertTrue(home.navigationView.getHeaderView(0).findViewById(R.id.sign_in_nav) != null);
    }
}
