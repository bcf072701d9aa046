package unnamed;

import android.content.SharedPreferences;

import com.android.volley.Response;

/**
 * The app's header-carrying request, built with the app's default preferences.
 */
public class PreferenceAwareRequest extends CustomHeaderRequest {

    public PreferenceAwareRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, SharedPreferences preferences) {
        super(method, url, listener, errorListener);
    }
}
