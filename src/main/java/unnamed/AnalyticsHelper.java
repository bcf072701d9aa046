/*
 * Records analytics events in the app database. getInstance keeps one shared helper and a weak
 * reference to the most recent context. Each event goes through the static logEvent, which writes
 * it through the database DAO, with the label, a hyphen and the value combined by
 * CommonHelper.concat3.
 */
package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;

public final class AnalyticsHelper {
    public static WeakReference<Context> contextRef;
    public static AnalyticsHelper instance;

    public static AnalyticsHelper getInstance(Context context) {
        // Every call replaces the stored context, even when the instance already exists, so events
        // use the most recently passed context.
        contextRef = new WeakReference<>(context);
        if (instance == null) {
            instance = new AnalyticsHelper();
        }
        return instance;
    }

    public void trackEvent(String category, String action, String label, String value) {
        logEvent(category, action, label, value);
    }

    @Deprecated
    public static void logEvent(String primaryAction, String eventType, String customParamName, String customParamValue) {
        // getInstance must run before this, since only it assigns contextRef. If the context has
        // been garbage collected, the event is dropped without error.
        if (contextRef.get() != null) {
            AppDatabase.Companion.getInstance(contextRef.get()).dao().trackEvent(primaryAction, eventType, CommonHelper.concat3(customParamName, "-", customParamValue), null);
        }
    }
}
