/*
 * Opens the app's private preferences file named BraintreeApi through the application context, so
 * any Context works.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class BraintreeSharedPreferences {

    public static SharedPreferences getSharedPreferences(final Context context) {
        return context.getApplicationContext().getSharedPreferences("BraintreeApi", Context.MODE_PRIVATE);
    }
}
