/*
 * Receives analytics connector messages and forwards each named event, with its parameter bundle,
 * to one of two receivers chosen by the event's origin parameter. Messages with null extras or no
 * name are logged and then dropped.
 */
package unnamed;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventReceiver;

import java.util.Locale;

public final class AnalyticsMessageListener implements AnalyticsConnector.AnalyticsConnectorListener {
    /**
     * Gets events whose params have "_o" equal to "clx"; either receiver may be null, which
     * silently drops the events routed to it.
     */
    public AnalyticsEventReceiver clxReceiver;
    public AnalyticsEventReceiver defaultReceiver;

    @Override // com.google.firebase.analytics.connector.AnalyticsConnector.AnalyticsConnectorListener
    public final void onMessageTriggered(int i, Bundle extras) {
        Logger.getLogger().v(String.format(Locale.US, "Analytics listener received message. ID: %d, Extras: %s", Integer.valueOf(i), extras));
        if (extras == null) {
            return;
        }
        String name = extras.getString("name");
        if (name != null) {
            Bundle paramBundle = extras.getBundle("params");
            // Missing params become an empty bundle, so the origin lookup and the receiver always
            // get a non-null bundle.
            if (paramBundle == null) {
                paramBundle = new Bundle();
            }
            AnalyticsEventReceiver analyticsEventReceiver = "clx".equals(paramBundle.getString("_o")) ? this.clxReceiver : this.defaultReceiver;
            if (analyticsEventReceiver != null) {
                analyticsEventReceiver.onEvent(name, paramBundle);
            }
        }
    }
}
