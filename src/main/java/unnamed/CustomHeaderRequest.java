/*
 * A Volley string request whose HTTP headers are exactly the name-value pairs given through
 * setCustomHeader. Setting the same name again replaces its value.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * String request that sends the headers set on it with setCustomHeader (RC-API-Method, User-Agent).
 */
public class CustomHeaderRequest extends StringRequest {
    private final Map<String, String> customHeaders = new HashMap<>();

    public CustomHeaderRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    public void setCustomHeader(String name, String value) {
        customHeaders.put(name, value);
    }

    @Override
    public Map<String, String> getHeaders() {
        // Returns the live map, not a copy, so headers set after this call still show in it. With
        // none set, the map is empty.
        return customHeaders;
    }
}
