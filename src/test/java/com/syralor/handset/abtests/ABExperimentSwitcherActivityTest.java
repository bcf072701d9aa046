/*
 * Answers the hello on a local test backend and checks that the "privacy" experiment starts off.
 * It then opens the home screen and shows that its drawer item appears only after
 * setAbSwitcherEnabled and updateDrawerMenu. Tapping the item starts the switcher, and the test
 * clicks the fully-on control in the adapter row for "privacy". The same ExperimentsProvider read
 * at the start then reports the experiment enabled.
 */
package com.syralor.handset.abtests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.controllers.SyraLorApp;
import com.syralor.handset.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppComponent;
import unnamed.ExperimentsProvider;

/**
 * The A/B experiment switcher: launched with showABSwitcher, the legacy home's drawer offers
 * it; it lists the hello's experiments, and a status tapped there is what the app's experiment
 * checks read.
 */
@RunWith(RobolectricTestRunner.class)
public class ABExperimentSwitcherActivityTest {

    @Test
    public void theDrawersSwitcherTurnsAnExperimentOnForTheApp() throws Exception {
        TestBackend.start();
        SyraLorApp app = (SyraLorApp) RuntimeEnvironment.getApplication();
        TestBackend.helloAnswered(app);
        ExperimentsProvider experiments = AppComponent.get(app).experimentsModule().getExperiments();
        assertFalse(experiments.isEnabled("privacy"));

        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        assertFalse(home.navigationView.getMenu().findItem(R.id.experiments_nav_item).isVisible());
        app.setAbSwitcherEnabled(true);
        home.updateDrawerMenu();
        assertTrue(home.navigationView.getMenu().findItem(R.id.experiments_nav_item).isVisible());
        // performIdentifierAction goes through the menu's callback. Idling the main looper lets
        // the started activity be recorded before getNextStartedActivity reads it.
        home.navigationView.getMenu().performIdentifierAction(R.id.experiments_nav_item, 0);
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ABExperimentSwitcherActivity.class.getName(), opened.getComponent().getClassName());

        ABExperimentSwitcherActivity switcher = Robolectric.buildActivity(ABExperimentSwitcherActivity.class, opened).setup().get();
        ListView list = switcher.findViewById(android.R.id.list);
        // Linear scan for the row named "privacy"; the loop has no bound other than finding that
        // name.
        int row = 0;
        while (!"privacy".equals(switcher.adapter.getItem(row).getName())) {
            row++;
        }
        // getView with a null convertView builds a fresh row view, so the click reaches the row's
        // control without the ListView being measured or laid out.
        switcher.adapter.getView(row, null, list).findViewById(R.id.ab_fullyon).performClick();

        assertTrue(experiments.isEnabled("privacy"));
    }
}
