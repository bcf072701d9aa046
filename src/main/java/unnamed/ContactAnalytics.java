package unnamed;

import android.content.Context;

import com.syralor.network.requests.gson.MicroConversionEvent;

/** A use of a contact point (a call row): reported as a contact-points event of the page, then the number is dialled. */
public final class ContactAnalytics {
    private ContactAnalytics() {
    }

    public static void trackContactPoint(Context context, String page, MicroConversionEvent.ContactPointEventType type, String contact) {
        AnalyticsTracker.trackEvent(MicroConversionEvent.Category.CONTACT_POINTS.getValue(), type.getValue(), page, contact);
        context.startActivity(CallIntents.createCallIntent(context, page, type, contact));
    }
}
