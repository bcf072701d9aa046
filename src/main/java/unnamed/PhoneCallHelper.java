package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens the dialer with a number filled in (ACTION_DIAL places no call); an empty
 * number opens nothing.
 */
public final class PhoneCallHelper {

    private PhoneCallHelper() {
    }

    public static void dial(Context context, String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber.replace(" ", ""))));
    }
}
