/*
 * Map fragment that keeps its own reference to the GoogleMap and clears the map's markers and
 * overlays when the system reports low memory.
 */
package com.syralor.handset.parkingBuddy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

public class ParkingBuddyGoogleMapFragment extends SupportMapFragment {

    public GoogleMap map;

    @Override
    public final View onCreateView(final LayoutInflater inflater,
                                   final ViewGroup container,
                                   final Bundle savedInstanceState) {
        // The map is requested once the base view exists. Until that callback runs, map stays null
        // and onLowMemory only calls the superclass.
        final View v = super.onCreateView(inflater, container, savedInstanceState);
        getMapAsync(new OnMapReadyCallback() {
            @Override
            public final void onMapReady(final GoogleMap googleMap) {
                map = googleMap;
            }
        });
        return v;
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        GoogleMap googleMap = map;
        if (googleMap != null) {
            googleMap.clear();
        }
    }
}
