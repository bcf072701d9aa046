/*
 * Drives the legacy settings screen under Robolectric. A fake backend answers the hello, the main
 * activity's drawer item starts SettingsActivity, and that recorded intent is used to build the
 * screen. The test then checks the push switch's initial off state and label, toggles it and reads
 * Airship's opt-in. Finally it follows the currency row's intent by class name.
 */
package com.syralor.handset.navigationDrawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.main.MainActivity;
import com.urbanairship.UAirship;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppComponent;

/**
 * Settings (the legacy ones, the legacy home drawer's): under its toolbar, the push switch opts in through
 * Airship; the currency row opens the legacy currency screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void pushSwitchOptsInAndCurrencyRowOpensChangeCurrency() throws Exception {
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.helloAnswered(app);
        // Push is enabled in the stored hello, yet the switch below starts unchecked, so the
        // switch's state does not come from this flag alone.
        assertTrue(AppComponent.get(app).helloModule().getHelloStore().get().isPushNotificationsEnabled());

        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        // The drawer action only records the started intent under Robolectric; building
        // SettingsActivity from that intent keeps whatever extras the drawer put on it.
        home.navigationView.getMenu().performIdentifierAction(R.id.settings_nav_item, 0);
        Intent opened = shadowOf(home).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, opened).setup().get();
        assertEquals("Settings", settings.getSupportActionBar().getTitle().toString());
        assertFalse(settings.pushSwitch.getSwitch().isChecked());
        assertEquals("No thanks", settings.pushSwitch.getTextView().getText().toString());
        // Booking is open, so the newsletter row stays hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.lyt_newsletter).getVisibility());

        // performClick toggles the switch; Airship's user notifications are then expected on and
        // the label changed.
        settings.pushSwitch.getSwitch().performClick();
        assertTrue(UAirship.shared().getPushManager().isUserNotificationsEnabled());
        assertEquals("Keep me notified", settings.pushSwitch.getTextView().getText().toString());

        // The target is compared by class name as a string, so the test needs no reference to that
        // class.
        settings.findViewById(R.id.change_currency).performClick();
        assertEquals("com.syralor.handset.currencies.ChangeCurrencyActivity",
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
