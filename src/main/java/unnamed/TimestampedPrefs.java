/*
 * Stores a value in the Braintree preferences under the Base64 form of its key, plus a second
 * entry that records the write time. CACHE_TIMEOUT_MS is five minutes.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;

import java.util.concurrent.TimeUnit;

public final class TimestampedPrefs {
    public static final long CACHE_TIMEOUT_MS;
    public static boolean enabled;

    static {
        CACHE_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(5);
        enabled = false;
    }

    public static void storeValue(Context context, String s, TimestampedValue timestampedValue) {
        // Base64.DEFAULT adds a trailing newline to the key; the timestamp entry uses that encoded
        // key followed by "_timestamp".
        String key = Base64.encodeToString(s.getBytes(), Base64.DEFAULT);
        BraintreePreferences.getBraintreePreferences(context).edit().putString(key, timestampedValue.value).putLong(CommonHelper.concat(key, "_timestamp"), System.currentTimeMillis()).apply();
    }
}
