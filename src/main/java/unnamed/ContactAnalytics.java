package unnamed;

import android.content.Context;

import com.syralor.network.requests.gson.MicroConversionEvent;

/** Reports a use of a contact point (a call row) as a contact-points event of the page. */
public final class ContactAnalytics {
    private ContactAnalytics() {
    }

    public static void trackContactPoint(Context context, String page, MicroConversionEvent.ContactPointEventType type, String contact) {
        AnalyticsTracker.trackEvent(MicroConversionEvent.Category.CONTACT_POINTS.getValue(), type.getValue(), page, contact);
    }
}
