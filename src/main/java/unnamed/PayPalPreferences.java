/*
 * Keeps the application context and the private "PayPalOTC" shared preferences opened from it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class PayPalPreferences {

	public final Context appContext;

	public final SharedPreferences preferences;

	public PayPalPreferences(Context context) {
		// Uses the application context, so this object does not keep an Activity reachable.
		appContext = context.getApplicationContext();
		preferences = appContext.getSharedPreferences("PayPalOTC", Context.MODE_PRIVATE);
	}
}
