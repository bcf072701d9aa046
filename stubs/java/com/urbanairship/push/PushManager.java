// Stand-in for the Airship (Urban Airship) SDK, which is not served on Maven Central: only the
// members the app calls. The channel is registered on the device only (Airship's servers can't be
// reached). Channel and push events go to the app's AirshipReceiver as broadcasts to its package.
package com.urbanairship.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.AirshipReceiver;

import java.util.UUID;

/**
 * Keeps the channel id and the user-notifications switch in its own private SharedPreferences.
 * updateRegistration makes a random UUID channel once and reports it as created, and afterwards
 * reports it again only on a token refresh. deliverPush posts a notification only when
 * notifications are on and the push has an alert. That notification taps and dismissals come back
 * as broadcasts to this package. The received broadcast carries the notification id only when a
 * notification was posted.
 */
public class PushManager {
    private static final String PREFERENCES = "com.urbanairship.push";
    private static final String KEY_CHANNEL_ID = "channel_id";
    private static final String KEY_USER_NOTIFICATIONS_ENABLED = "user_notifications_enabled";
    private static final String NOTIFICATION_CHANNEL = "com.urbanairship.default";

    private final Context context;
    private final AirshipConfigOptions options;
    private final SharedPreferences preferences;

    public PushManager(Context context, AirshipConfigOptions options) {
        this.context = context;
        this.options = options;
        this.preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public String getChannelId() {
        return preferences.getString(KEY_CHANNEL_ID, null);
    }

    public boolean isUserNotificationsEnabled() {
        return preferences.getBoolean(KEY_USER_NOTIFICATIONS_ENABLED, false);
    }

    public void setUserNotificationsEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_USER_NOTIFICATIONS_ENABLED, enabled).apply();
    }

    /**
     * Creates the channel when there is none yet and reports it created. An existing channel is
     * reported updated only after a token refresh.
     */
    public void updateRegistration(boolean tokenRefreshed) {
        String channelId = getChannelId();
        boolean created = channelId == null;
        if (created) {
            channelId = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_CHANNEL_ID, channelId).apply();
        } else if (!tokenRefreshed) {
            return;
        }
        context.sendBroadcast(receiverIntent(AirshipReceiver.ACTION_CHANNEL_UPDATED)
                .putExtra(AirshipReceiver.EXTRA_CHANNEL_ID, channelId)
                .putExtra(AirshipReceiver.EXTRA_CHANNEL_CREATED, created));
    }

    /** Shows the push's alert as a notification while user notifications are on, then reports the push. */
    public void deliverPush(PushMessage message) {
        Intent received = receiverIntent(AirshipReceiver.ACTION_PUSH_RECEIVED)
                .putExtra(AirshipReceiver.EXTRA_PUSH_MESSAGE, message.getPushBundle());
        if (isUserNotificationsEnabled() && message.getAlert() != null) {
            int notificationId = (int) (System.currentTimeMillis() & 0x7fffffff);
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL, "Notifications",
                    NotificationManager.IMPORTANCE_DEFAULT));
            Notification notification = new Notification.Builder(context, NOTIFICATION_CHANNEL)
                    .setSmallIcon(options.notificationIcon != 0 ? options.notificationIcon : context.getApplicationInfo().icon)
                    .setColor(options.notificationAccentColor)
                    .setContentTitle(message.getTitle())
                    .setContentText(message.getAlert())
                    .setAutoCancel(true)
                    .setContentIntent(notificationIntent(AirshipReceiver.ACTION_NOTIFICATION_OPENED, message, notificationId))
                    .setDeleteIntent(notificationIntent(AirshipReceiver.ACTION_NOTIFICATION_DISMISSED, message, notificationId))
                    .build();
            manager.notify(notificationId, notification);
            received.putExtra(AirshipReceiver.EXTRA_NOTIFICATION_ID, notificationId);
        }
        context.sendBroadcast(received);
    }

    private PendingIntent notificationIntent(String action, PushMessage message, int notificationId) {
        Intent intent = receiverIntent(action)
                .putExtra(AirshipReceiver.EXTRA_PUSH_MESSAGE, message.getPushBundle())
                .putExtra(AirshipReceiver.EXTRA_NOTIFICATION_ID, notificationId);
        return PendingIntent.getBroadcast(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private Intent receiverIntent(String action) {
        return new Intent(action).setPackage(context.getPackageName());
    }
}
