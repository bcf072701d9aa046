/*
 * Drives a flow from the home drawer to the privacy policy page with Robolectric. It starts a
 * local test backend and stores its hello answer, saves a fully-on "privacy" experiment, builds
 * HomeActivity and fires the drawer's privacy item. It then replays the started intent into
 * PrivacyMenuActivity. The test checks the menu's title, its protect text and the hidden
 * do-not-sell row. Last, it taps the policy row repeatedly until a tap starts an activity whose
 * data is the expected page.
 */
package com.syralor.handset.navigationDrawer.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.home.HomeActivity;
import com.syralor.handset.model.response.ABExperiment;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppComponent;
import unnamed.ExperimentsRepository;

/** With the "privacy" experiment on, the drawer's privacy entry opens the privacy menu, whose policy row opens the configured policy page. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyMenuActivityTest {

    @Test
    public void drawerEntryOpensThePrivacyMenuAndItsPolicyRowOpensTheConfiguredPage() throws Exception {
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.helloAnswered(app);
        // Fails here, before any screen is built, when the hello store is still empty after
        // helloAnswered.
        assertTrue(AppComponent.get(app).helloModule().getHelloStore().get() != null);
        // Saved before HomeActivity is built, so the drawer's visibility check below runs against
        // this single experiment in its FULLYON status.
        ExperimentsRepository.getInstance(app).saveAll(Collections.singletonList(new ABExperiment(
                1, "privacy", ABExperiment.Variant.A, ABExperiment.Status.FULLYON, false, 0L, false)));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        NavigationView drawer = home.findViewById(R.id.navigation_view);
        assertTrue(drawer.getMenu().findItem(R.id.privacy_nav_item).isVisible());
        drawer.getMenu().performIdentifierAction(R.id.privacy_nav_item, 0);
        // Advances the main looper 300 ms so work the drawer item posts or delays can run before
        // the started intent is read. Without it, getNextStartedActivity may still return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(PrivacyMenuActivity.class.getName(), opened.getComponent().getClassName());

        // The intent captured from the home shadow is reused, so PrivacyMenuActivity gets the same
        // extras the drawer gave it.
        PrivacyMenuActivity menu = Robolectric.buildActivity(PrivacyMenuActivity.class, opened).setup().get();
        assertEquals("Privacy", menu.getSupportActionBar().getTitle().toString());
        assertEquals("We protect your data. Read how in our " + menu.getString(R.string.androidp_preload_privacy_policy) + ".",
                ((TextView) menu.findViewById(R.id.tvPrivacyProtect)).getText().toString());
        // The stand-in's market is not the US, so the do-not-sell row stays hidden.
        assertEquals(View.GONE, menu.findViewById(R.id.toCCPA).getVisibility());

        // A tap before the configuration has loaded opens nothing; once it has, the policy page opens.
        Intent page = null;
        // Makes at most 500 passes with a 10 ms sleep each, about 5 seconds in all. Each pass
        // drains the main looper so the configuration answer can arrive, then taps. The loop stops
        // at the first tap that starts an activity; if none ever does, page stays null and the
        // getData call below throws.
        for (int i = 0; i < 500 && page == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            menu.findViewById(R.id.toPrivacyPolicy).performClick();
            page = shadowOf(menu).getNextStartedActivity();
        }
        assertEquals("https://www.carhire.example/privacy", page.getData().toString());
    }
}
