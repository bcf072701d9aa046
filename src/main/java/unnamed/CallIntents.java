package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.syralor.handset.utils.phoneCalls.CallEventShadowActivity;
import com.syralor.network.requests.gson.MicroConversionEvent;

/**
 * Intents that call a phone number through CallEventShadowActivity, with the page and contact point
 * it reads.
 */
public final class CallIntents {

    private CallIntents() {
    }

    public static Intent createCallIntent(Context context, String pageUrl,
            MicroConversionEvent.ContactPointEventType eventType, String phoneNumber) {
        return new Intent(context, CallEventShadowActivity.class)
                .putExtra("extra.page_url", pageUrl)
                .putExtra("extra.event_type", (Parcelable) eventType)
                .putExtra("extra.phone_number", phoneNumber);
    }
}
