/*
 * Robolectric tests for FullProtectionActivity reached in two ways. The first fires
 * FullProtectionClickListener on an ExtrasProtectionCDIView inside a plain host activity. It
 * builds the screen from the intent that click started, then follows the terms button to
 * CdiTermsAndConditionsView.TERMS_URI. The second opens the screen with createIntent and a price
 * range, then checks the heading, the coverage line and the four expandable sections.
 * startFirebase initialises Firebase only when the application has no Firebase app yet.
 */
package com.syralor.handset.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.search.components.CdiTermsAndConditionsView;
import com.syralor.handset.ui.ExpandableInfoLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.FullProtectionClickListener;

/**
 * Protection terms before booking: the CDI panel's full-protection tap opens the pay-local
 * (CDI) terms, whose button opens the cover terms page; the full protection terms show the price
 * range they are opened with and their four sections.
 */
@RunWith(RobolectricTestRunner.class)
public class FullProtectionActivityTest {
    private Application app;

    @Before
    public void startFirebase() {
        app = RuntimeEnvironment.getApplication();
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                    .setProjectId("handset-test").setApiKey("test-key").build());
        }
    }

    @Test
    public void theCdiPanelOpensThePayLocalTermsAndTheirCoverTermsPage() throws Exception {
        // A plain activity that is only created hosts the panel, so the intent the listener starts
        // is recorded on the host's shadow.
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        ExtrasProtectionCDIView panel = new ExtrasProtectionCDIView(host);
        // The listener is called directly with the panel as the clicked view, with true and "FP"
        // as its other arguments.
        new FullProtectionClickListener(panel, true, "FP").onClick(panel);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(FullProtectionActivity.class.getName(), opened.getComponent().getClassName());

        FullProtectionActivity screen = Robolectric.buildActivity(FullProtectionActivity.class, opened).setup().get();
        ViewGroup content = screen.findViewById(R.id.full_protection_main_content);
        assertEquals(CdiTermsAndConditionsView.class, content.getChildAt(0).getClass());
        // Taps are switched on before the click, and the looper is idled after it, so posted work
        // has run before the started activity is read.
        TestBackend.enableTaps();
        screen.findViewById(R.id.btn_tandc).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(CdiTermsAndConditionsView.TERMS_URI, shadowOf(screen).getNextStartedActivity().getData());
    }

    @Test
    public void theFullProtectionTermsShowTheirPriceRangeAndSections() {
        FullProtectionActivity screen = Robolectric.buildActivity(FullProtectionActivity.class,
                FullProtectionActivity.createIntent(app, "EUR 10.00", "EUR 25.00", false)).setup().get();
        // The heading is two resources joined by " - ".
        assertEquals(screen.getString(R.string.androidp_preload_der_text_fullprotection) + " - "
                + screen.getString(R.string.androidp_preload_der_full_subtitle),
                ((TextView) screen.findViewById(R.id.txt_excess_heading)).getText().toString());
        // The range strings are passed in the order they are given to createIntent, low value
        // first.
        assertEquals(screen.getString(R.string.androidp_preload_cdw_included_standard1, "EUR 10.00", "EUR 25.00"),
                ((TextView) screen.findViewById(R.id.txt_coverage)).getText().toString());
        ViewGroup sections = screen.findViewById(R.id.container);
        assertEquals(4, sections.getChildCount());
        // Index 1 is the second section; the first child of its content layout holds the
        // not-covered text.
        ExpandableInfoLayout notCovered = (ExpandableInfoLayout) sections.getChildAt(1);
        assertEquals(screen.getString(R.string.full_protection_terms_not_covered),
                ((TextView) notCovered.mLytContent.getChildAt(0)).getText().toString());
    }
}
