/*
 * Result of one Volley request: either a parsed value with its cache entry, or a VolleyError. Each
 * constructor fills one side and leaves the other null.
 */
package unnamed;

import com.android.volley.VolleyError;

public final class Response<T> {

    public interface Listener<T> {

        void onResponse(T response);
    }

    public interface ErrorListener {

        void onErrorResponse(VolleyError error);
    }

    public final T result;

    public final ub0.a cacheEntry;

    public final VolleyError error;

    /**
     * This is the only mutable field, and it starts false.
     */
    public boolean intermediate = false;

    public Response(T result, ub0.a cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = null;
    }

    public Response(VolleyError error) {
        this.result = null;
        this.cacheEntry = null;
        this.error = error;
    }
}
