package unnamed;

import com.android.volley.Request;

/**
 * Told by RequestQueueListener of each request that a VolleyHelper queue sends.
 */
public interface RequestListener {
    void onRequest(Request<?> request);
}
