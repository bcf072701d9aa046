/*
 * Two Robolectric tests of the push opt-in prompt shown over HomeActivity. Both start the backend
 * through startApp, set FirstBookingCreated in the session preferences, build the home screen and
 * call checkIfNotificationDialogNeedsToBeShown, finding the dialog by the NOTIFICATION_DIALOG tag.
 * The first stores a login, taps yes and polls until Airship user notifications are on. It then
 * expects the backend's push-device record for the channel to carry the login e-mail. The second
 * turns Airship notifications on first, refuses the first and then the second prompt, and polls
 * until they are off. It then expects no device record and no further prompt.
 */
package com.syralor.handset.notification.push.ua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.syralor.backend.BackendServer;
import com.syralor.handset.R;
import com.syralor.handset.home.HomeActivity;
import com.syralor.handset.model.response.Login;
import com.syralor.handset.notification.push.firebase.RCFirebaseMessagingServiceTest;
import com.urbanairship.UAirship;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppComponent;
import unnamed.NotificationOptDialog;
import unnamed.NotificationSettings;

/**
 * The push opt-in: after a signed-in user's first booking the main screen's check shows the
 * prompt; turning notifications on registers the user on the device's push channel (AppNotificationRQ)
 * and switches Airship's user notifications on.
 */
@RunWith(RobolectricTestRunner.class)
public class UASettingsTest {

    @Test
    public void turningNotificationsOnFromThePromptRegistersTheUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = RCFirebaseMessagingServiceTest.startApp(app);
        // A stored login gives the registration an account e-mail; the device record is compared
        // with it below.
        AppComponent.get(app).loginModule().getLoginStore().setLogin(new Login(new JSONObject(
                "{\"Identity\": {\"Person\": {\"firstName\": \"Alex\"}}, \"Secure\": {\"emailAddress\": \"alex.driver@example.com\", \"pass\": \"Drive2Go\"}}")));
        // commit writes synchronously, so the flag is set before the check reads it.
        AppComponent.get(app).getSessionManager().editor.putBoolean("FirstBookingCreated", true).commit();
        HomeActivity screen = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();

        NotificationSettings.Companion.checkIfNotificationDialogNeedsToBeShown(screen.getSupportFragmentManager());
        // The dialog is added through the fragment manager; draining the main looper lets that
        // transaction finish before the lookup by tag.
        ShadowLooper.idleMainLooper();
        NotificationOptDialog prompt = (NotificationOptDialog) screen.getSupportFragmentManager().findFragmentByTag(UASettings.NOTIFICATION_DIALOG);
        assertEquals("Don't miss out", ((TextView) prompt.requireView().findViewById(R.id.text_title)).getText().toString());
        prompt.requireView().findViewById(R.id.button_yes).performClick();
        // Read right after the tap while registration may still be running; the same id is the key
        // of the device record checked below.
        String channelId = UAirship.shared().getPushManager().getChannelId();
        // Makes up to 500 passes, 10 ms apart, draining the main looper. If notifications never
        // turn on, the loop just ends and the asserts below fail.
        for (int i = 0; i < 500 && !UAirship.shared().getPushManager().isUserNotificationsEnabled(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        JsonObject device = server.store.get("pushDevices", channelId);
        assertEquals("alex.driver@example.com", device.get("account").getAsString());
        // NotificationSettings must report enabled as well, not only Airship's push manager.
        assertTrue(NotificationSettings.Companion.getNotificationEnabled());
        // Null means the yes tap also dismissed the prompt.
        assertNull(screen.getSupportFragmentManager().findFragmentByTag(UASettings.NOTIFICATION_DIALOG));
    }

    /**
     * Runs the check and drains the main looper so a shown dialog is attached, then returns it by
     * tag, or null when nothing was shown.
     */
    private static NotificationOptDialog check(HomeActivity screen) {
        NotificationSettings.Companion.checkIfNotificationDialogNeedsToBeShown(screen.getSupportFragmentManager());
        ShadowLooper.idleMainLooper();
        return (NotificationOptDialog) screen.getSupportFragmentManager().findFragmentByTag(UASettings.NOTIFICATION_DIALOG);
    }

    /** A first refusal brings the second screen at the next check; refusing that one too ends the prompts, with push off. */
    @Test
    public void twoRefusalsEndThePromptsWithPushOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = RCFirebaseMessagingServiceTest.startApp(app);
        AppComponent.get(app).getSessionManager().editor.putBoolean("FirstBookingCreated", true).commit();
        // Turned on first so the second refusal has something to switch off; the loop below waits
        // for it to go off.
        UAirship.shared().getPushManager().setUserNotificationsEnabled(true);
        HomeActivity screen = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();

        check(screen).requireView().findViewById(R.id.button_no).performClick();
        // Drains the first dialog's dismissal and whatever it recorded before the next check,
        // which must then pick the second screen.
        ShadowLooper.idleMainLooper();
        NotificationOptDialog second = check(screen);
        assertEquals("Keep up to date with your booking", ((TextView) second.requireView().findViewById(R.id.text_title)).getText().toString());
        second.requireView().findViewById(R.id.button_no).performClick();
        for (int i = 0; i < 500 && UAirship.shared().getPushManager().isUserNotificationsEnabled(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        assertFalse(UAirship.shared().getPushManager().isUserNotificationsEnabled());
        // No device record for the channel, so refusing never registered it with the backend.
        assertNull(server.store.get("pushDevices", UAirship.shared().getPushManager().getChannelId()));
        // A third check shows nothing after two refusals.
        assertNull(check(screen));
    }
}
