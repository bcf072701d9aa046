/*
 * The client connects in one of two places: in start, when a location permission is already held,
 * or in onResult, once any permission is granted. onConnected then asks for high-accuracy updates,
 * and each fix or failure reaches the callback. The screen's PermissionHandler owns the permission
 * prompt and the denied case.
 */
package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;

/**
 * Finds where the device is for a screen. With the location permission granted it connects a Google
 * API client and asks the fused location provider for updates, which go to the callback (the screen
 * removes the updates once a fix arrives). Without the permission it asks the screen to request it;
 * the request's result comes back here through PermissionManager.
 */
public final class LocationRequester implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener, PermissionManager.ResultCallback2 {
    public BaseActivity activity;
    public LocationCallback callback;
    public PermissionHandler permissionHandler;
    public final GoogleApiClient googleApiClient;

    public LocationRequester(BaseActivity activity, LocationCallback callback, PermissionHandler permissionHandler) {
        this.activity = activity;
        this.callback = callback;
        this.permissionHandler = permissionHandler;
        this.googleApiClient = new GoogleApiClient.Builder(activity).addApi(LocationServices.API)
                .addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
    }

    public void start() {
        // Either the coarse or the fine permission is enough to connect; the accuracy of the
        // request is set later, in onConnected.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            googleApiClient.connect();
        } else {
            permissionHandler.requestLocationPermission();
        }
    }

    @Override
    public void onResult(ArrayList granted, ArrayList denied, ArrayList blocked) {
        // Any granted permission connects. Otherwise, including when every permission is blocked,
        // the handler is told of the denial if one is set.
        if (!granted.isEmpty()) {
            googleApiClient.connect();
        } else if (permissionHandler != null) {
            permissionHandler.onPermissionDenied();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // requestLocationUpdates throws SecurityException when the permission is gone. It is
        // turned into a connection failure so the callback still hears that no location is coming.
        try {
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient,
                    LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY), this);
        } catch (SecurityException e) {
            onConnectionFailed(new ConnectionResult(ConnectionResult.DEVELOPER_ERROR));
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // The callback field is public and mutable, so it is checked for null here and in
        // onLocationChanged.
        if (callback != null) {
            callback.onLocationUnavailable();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Runs for every fix until the updates are removed, so the callback may receive several
        // locations.
        if (callback != null) {
            callback.onLocationReceived(location);
        }
    }

    public interface LocationCallback {
        void onLocationReceived(Location location);

        void onLocationUnavailable();
    }

    /**
     * Implemented by the screen: it shows the system permission prompt and reacts when location is
     * refused.
     */
    public interface PermissionHandler {
        void requestLocationPermission();

        void onPermissionDenied();
    }
}
