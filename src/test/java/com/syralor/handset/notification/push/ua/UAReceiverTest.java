package com.syralor.handset.notification.push.ua;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syralor.handset.notification.push.firebase.RCFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UAReceiverTest {

    /**
     * A new FCM token (firebase-messaging hands it to the messaging service as
     * NEW_TOKEN) updates the Airship channel, and the app rebroadcasts it.
     */
    @Test
    public void tokenRefreshRebroadcastsTheChannelUpdate() {
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> updates = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updates.add(intent);
            }
        }, new IntentFilter(UAReceiver.ACTION_UPDATE_CHANNEL));

        Robolectric.buildService(RCFirebaseMessagingService.class).create().get()
                .handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "fcm-token-2"));
        shadowOf(Looper.getMainLooper()).idle();

        // the channel is created at take-off, then updated by the refresh: one broadcast each
        assertEquals(2, updates.size());
    }
}
