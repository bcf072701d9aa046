/*
 * Parses the body of a successful directions response with Gson into a DirectionsResult.
 */
package com.syralor.handset.parkingBuddy;

import com.google.gson.Gson;

import unnamed.DirectionsResult;
import com.android.volley.Response;

public final class DirectionsResponseListener implements Response.Listener {

    @Override
    public final void onResponse(final Object response) {
        // The raw Listener type delivers an Object, so the StringRequest body is cast back to
        // String.
        String json = (String) response;
        Gson gson = new Gson();
        DirectionsResult directionsResponse = gson.fromJson(json, DirectionsResult.class);
    }
}
