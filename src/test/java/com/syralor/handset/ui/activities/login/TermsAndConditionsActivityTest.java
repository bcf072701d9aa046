/*
 * Opens TermsAndConditionsActivity through buildIntent for one car id against TestBackend and
 * waits until either the terms web view or the error view is visible. It then checks the HTML the
 * web view loaded, or that the error view replaced it. setUp starts the backend before each test
 * and creates a FirebaseApp when none exists yet.
 */
package com.syralor.handset.ui.activities.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.syralor.backend.TestBackend;
import com.syralor.handset.R;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/**
 * Rental terms: the terms of the chosen car come from the backend stand-in and show in the
 * page; a car the service doesn't know shows the error view with its try-again button.
 */
@RunWith(RobolectricTestRunner.class)
public class TermsAndConditionsActivityTest {

    @Before
    public void setUp() {
        TestBackend.start();
        // A second default FirebaseApp can't be initialized, so one is created only when the list
        // is empty.
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setProjectId("handset-test").setApiKey("test-key").build());
        }
    }

    private TermsAndConditionsActivity open(String vehicleId) throws InterruptedException {
        // Pick-up ten days from now at 10:00, with drop-off three days later, keeps both dates in
        // the future on any day the test runs.
        DateTime pickUp = new DateTime().plusDays(10).withTime(10, 0, 0, 0);
        Intent intent = TermsAndConditionsActivity.buildIntent(RuntimeEnvironment.getApplication(), "11001", "11001",
                pickUp, pickUp.plusDays(3), vehicleId, "11001", "rate-1", "Alpha Rent", null, false, 30, null);
        TermsAndConditionsActivity activity = Robolectric.buildActivity(TermsAndConditionsActivity.class, intent).setup().get();
        // Runs at most 500 rounds with a 10 ms sleep, about 5 s real time; the loop gives up
        // silently and leaves the verdict to the assertions.
        for (int i = 0; i < 500 && activity.termsWebView.getVisibility() != View.VISIBLE
                && activity.errorView.getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return activity;
    }

    @Test
    public void theCarsTermsShowInThePage() throws Exception {
        TermsAndConditionsActivity activity = open("C1");

        WebView page = activity.findViewById(R.id.webview_terms);
        // null here would mean no page was loaded through loadDataWithBaseURL.
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(page).getLastLoadDataWithBaseURL();
        assertNotNull(loaded);
        // The loaded HTML is the assertion message, so a failure prints it.
        assertTrue(loaded.data, loaded.data.contains("Drivers must be between 21 and 75 years old."));
        assertTrue(loaded.data, loaded.data.contains("Excess: 1100 GBP.<br/>Deposit: 250 GBP."));
    }

    @Test
    public void anUnknownCarShowsTheErrorView() throws Exception {
        TermsAndConditionsActivity activity = open("X9");

        assertEquals(View.VISIBLE, activity.errorView.getVisibility());
        // Both views are checked, so the error view must replace the page rather than sit beside
        // it.
        assertEquals(View.GONE, activity.termsWebView.getVisibility());
    }
}
