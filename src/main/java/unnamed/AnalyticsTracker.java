package unnamed;

import android.content.Context;
import android.util.Log;

import com.syralor.handset.model.other.BookingSessionData;

/**
 * The app's event tracker. Analytics is a plain stand-in here: events go to the Android log.
 */
public final class AnalyticsTracker {
    private static AnalyticsTracker instance;

    public static AnalyticsTracker getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    /** The booking session the tracked screens work on (the promotions step sets its promotion). */
    public final BookingSessionSource bookingSession = () -> AppState.getBookingSession(null);

    public interface BookingSessionSource {
        BookingSessionData current();
    }

    public static void trackEvent(String category, String action, String label, String value) {
        Log.i("Analytics", category + " " + action + " " + label + " " + value);
    }
}
