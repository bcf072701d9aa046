/*
 * Volley request that sends a fixed string as its body, with a 60-second timeout, one retry and a
 * backoff multiplier of 1, and always reports NORMAL priority; type is stored for callers.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;

public final class StringPostRequest extends PreferenceAwareRequest {
    private static final int TIME_OUT_IN_MILLIS = 60000;
    private final String aPostData;
    private final int aMethod;
    public final int type;
    private Request.Priority mPriority = Request.Priority.NORMAL;

    public StringPostRequest(int i, String str, Response.Listener<String> listener, Response.ErrorListener errorListener, int type, Context context, String str2) {
        super(i, str, listener, errorListener, PreferenceManager.getDefaultSharedPreferences(context));
        this.aPostData = str2;
        // DefaultRetryPolicy takes the timeout in milliseconds, the retry count and the backoff
        // multiplier, in that order.
        setRetryPolicy(new DefaultRetryPolicy(TIME_OUT_IN_MILLIS, 1, 1.0f));
        this.aMethod = 1;
        this.type = type;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // aMethod is always 1, so any non-empty post data becomes the body, encoded with the
        // platform default charset; otherwise the base class body is used.
        if (StringUtils.isNotEmpty(this.aPostData) && this.aMethod == 1) {
            return this.aPostData.getBytes();
        }
        return super.getBody();
    }

    @Override
    public String getBodyContentType() {
        return super.getBodyContentType();
    }

    @Override
    public Request.Priority getPriority() {
        return this.mPriority;
    }
}
