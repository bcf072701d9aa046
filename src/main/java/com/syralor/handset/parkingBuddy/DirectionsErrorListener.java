package com.syralor.handset.parkingBuddy;

import com.android.volley.VolleyError;

import unnamed.bt4;

public final class DirectionsErrorListener implements bt4.a {

    @Override
    public final void onErrorResponse(final VolleyError error) {
        // The error is only converted to text, and no callback is notified.
        error.toString();
    }
}
