/*
 * A HurlStack that first hands each outgoing request to every listener, in list order, and then
 * lets HurlStack make the HTTP call. Listeners therefore see each request before it is sent.
 */
package unnamed;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * The HTTP stack of VolleyHelper's queues: tells each listener of a request before it is sent.
 */
public final class RequestQueueListener extends HurlStack {
    private final List<RequestListener> listeners;

    public RequestQueueListener(List<RequestListener> listeners) {
        this.listeners = listeners;
    }

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException, AuthFailureError {
        // Listeners run synchronously on the calling network thread, and an exception from one
        // skips the call.
        for (RequestListener listener : listeners) {
            listener.onRequest(request);
        }
        return super.executeRequest(request, additionalHeaders);
    }
}
