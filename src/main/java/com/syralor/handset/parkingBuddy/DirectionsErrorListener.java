/*
 * Volley error callback for directions requests; each VolleyError it receives is turned into its
 * string form.
 */
package com.syralor.handset.parkingBuddy;

import com.android.volley.VolleyError;

import com.android.volley.Response;

public final class DirectionsErrorListener implements Response.ErrorListener {

    @Override
    public final void onErrorResponse(final VolleyError error) {
        error.toString();
    }
}
