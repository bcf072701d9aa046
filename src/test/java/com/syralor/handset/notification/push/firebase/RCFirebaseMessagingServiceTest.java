/*
 * Holds shared push helpers and one test of how RCFirebaseMessagingService handles pushes that are
 * not booking updates. startApp starts the test backend and stores the hello answer, and other
 * test classes reuse it. push builds a RemoteMessage from alternating key and value strings. The
 * test sends four messages in order, turning Airship user notifications on just before the last
 * one. It then reads every notification posted to the shadow NotificationManager and expects
 * exactly three, matched by title, text and channel.
 */
package com.syralor.handset.notification.push.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonParser;
import com.syralor.backend.BackendServer;
import com.syralor.backend.TestBackend;
import com.syralor.handset.model.response.BookingStore;
import com.syralor.handset.model.response.TripList;
import com.syralor.handset.model.response.TripListRS;
import com.syralor.handset.notification.push.firebase.booking.UpdateTripNotificationService;
import com.syralor.handset.provider.TripContract;
import com.syralor.handset.repository.trips.TripListData;
import com.syralor.network.controller.RequestController;
import com.urbanairship.UAirship;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsConstants;
import unnamed.ApiHeaderProvider;
import unnamed.AppComponent;
import unnamed.BaseRequest;

/**
 * Pushes: a push of type Other or with no type gives a plain notification, an unknown type
 * none, an Airship alert goes to Airship (the BookingUpdate type: UpdateTripNotificationServiceTest).
 */
@RunWith(RobolectricTestRunner.class)
public class RCFirebaseMessagingServiceTest {
    /**
     * Robolectric's application for the current test; posted() reads the NotificationManager from
     * it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws InterruptedException {
        // Runs before each test, so the service is created against a started backend with the
        // hello already stored.
        startApp(app);
    }

    /** The stand-in backend started and the hello answered (it enables push). */
    public static BackendServer startApp(Application app) throws InterruptedException {
        // The server is returned so callers can seed or inspect its store.
        BackendServer server = TestBackend.start();
        TestBackend.helloAnswered(app);
        return server;
    }

    /**
     * Arguments are taken in pairs, key then value, and every value is put as a string. For
     * example, push("a", "1", "b", "2") puts a=1 and b=2. An odd count makes keyValues[i + 1]
     * throw ArrayIndexOutOfBoundsException.
     */
    public static RemoteMessage push(String... keyValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) {
            bundle.putString(keyValues[i], keyValues[i + 1]);
        }
        return new RemoteMessage(bundle);
    }

    private List<Notification> posted() {
        // Returns the notifications posted through the shadowed manager in this test; the
        // assertions do not rely on their order.
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void otherPushesGiveAPlainNotificationOrGoToAirship() {
        RCFirebaseMessagingService service = Robolectric.buildService(RCFirebaseMessagingService.class).create().get();

        service.onMessageReceived(push("notificationType", "Other", "gcm.n.e", "1", "gcm.n.title", "Summer deals", "gcm.n.body", "10% off"));
        service.onMessageReceived(push("notificationType", "Promo", "gcm.n.title", "Dropped"));
        service.onMessageReceived(push("gcm.n.e", "1", "gcm.n.body", "No type"));
        // Set only before the fourth message, so the first three are handled with user
        // notifications in whatever state setup left them.
        UAirship.shared().getPushManager().setUserNotificationsEnabled(true);
        service.onMessageReceived(push("com.urbanairship.push.ALERT", "From Airship", "notificationType", "Other"));

        List<Notification> notifications = posted();
        // Four messages went in and three posts came out. None of the texts below carries the
        // Promo message's title, so that message posted nothing.
        assertEquals(3, notifications.size());
        List<String> texts = new ArrayList<>();
        for (Notification n : notifications) {
            // Each notification is reduced to title/text/channel, so the contains checks below do
            // not depend on the order of posts.
            texts.add(n.extras.getString(Notification.EXTRA_TITLE) + "/" + n.extras.getString(Notification.EXTRA_TEXT) + "/" + n.getChannelId());
        }
        assertTrue(texts.toString(), texts.contains("Summer deals/10% off/main"));
        // No title was sent with this push, so the posted title comes from the app rather than the
        // message.
        assertTrue(texts.toString(), texts.contains("Car Hire/No type/main"));
        assertTrue(texts.toString(), texts.contains("null/From Airship/com.urbanairship.default"));
    }
}
