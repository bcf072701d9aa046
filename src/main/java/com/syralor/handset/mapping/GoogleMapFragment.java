/*
 * Hosts a Google map and hands the ready GoogleMap to a parent fragment that implements
 * MapReadyListener. onCreateView records such a parent and asks for the map asynchronously.
 * onMapReady then stores the map and forwards it, and onLowMemory clears its contents.
 */
package com.syralor.handset.mapping;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

public class GoogleMapFragment extends SupportMapFragment implements OnMapReadyCallback
{
    public MapReadyListener mapReadyListener;

    public GoogleMap map;

    @Override
    public final android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final android.view.View containerView = super.onCreateView(inflater, container, savedInstanceState);

        final Fragment parent = getParentFragment();
        // Only the parent fragment is checked; without a matching parent the map is still stored,
        // but no one is notified.
        if (parent != null && parent instanceof MapReadyListener)
        {
            mapReadyListener = (MapReadyListener)parent;
        }
        getMapAsync(this);

        return containerView;
    }

    @Override
    public final void onLowMemory()
    {
        super.onLowMemory();
        // map is null until onMapReady runs, so a low-memory call before then only reaches the
        // superclass.
        if (map != null)
        {
            map.clear();
        }
    }

    @Override
    public final void onMapReady(final GoogleMap map)
    {
        this.map = map;
        if (mapReadyListener != null)
        {
            mapReadyListener.onMapReady(map);
        }
    }

    public interface MapReadyListener
    {
        void onMapReady(GoogleMap map);
    }
}
