/*
 * Builds Google Directions web-service URLs for walking routes and queues them as GET requests on
 * a shared Volley queue. Responses go to DirectionsResponseListener and failures go to
 * DirectionsErrorListener, so the requester keeps no state for each request.
 */
package com.syralor.handset.parkingBuddy;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;
import java.util.regex.Pattern;

import androidx.collection.ArrayMap;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

import unnamed.VolleyHelper;

public final class DirectionsRequester {

    private static final Pattern LENGTH_UNITS_FILTER = Pattern.compile("m|ft|km|mi");

    /**
     * Maps two metric unit tokens to integer codes, and the ArrayMap is sized for exactly the two
     * entries the static block adds.
     */
    private static final Map<String, Integer> LENGTH_UNITS = new ArrayMap<>(2);

    static {
        LENGTH_UNITS.put("m", 0);
        LENGTH_UNITS.put("km", 1);
    }

    public final RequestQueue requestQueue;

    public interface ParkingBuddyCallback {
    }

    public DirectionsRequester(final Context context, final ParkingBuddyCallback callback) {
        // The queue comes from the VolleyHelper instance for this context, so every requester adds
        // to the same queue.
        this.requestQueue = VolleyHelper.getInstance(context).getRequestQueue();
    }

    void requestDirections(final LatLng originLatLng, final LatLng destinationLatLng) {
        // Origin of route
        String str_origin = "origin=" + originLatLng.latitude + "," + originLatLng.longitude;

        // Destination of route
        String str_dest = "destination=" + destinationLatLng.latitude + "," + destinationLatLng.longitude;

        // Sensor flag
        String sensor = "sensor=false";

        // Units
        String units = "units=metric";

        // Mode
        String mode = "mode=" + "WALKING".toLowerCase(Locale.US);

        // Building the parameters to the web service
        String parameters = str_origin + "&" + str_dest + "&" + sensor + "&" + units + "&" + mode;

        // Output format
        String output = "json";

        // Building the url to the web service
        String url = "https://maps.googleapis.com/maps/api/directions/" + output + "?" + parameters;

        try {
            // Method 0 is a GET request
            StringRequest directionsRequest =
                    new StringRequest(0,
                            url,
                            new DirectionsResponseListener(),
                            new DirectionsErrorListener());

            // Adding only schedules the request, so this method returns before any response
            // reaches the listeners.
            requestQueue.add(directionsRequest);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
