package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;

/**
 * Holds the context, the location manager and a cache. The static `instance` is never assigned in
 * this class. Made for a screen with its callbacks, it follows where the device is: with the
 * location permission it connects a Google API client and hands each fix from the fused provider
 * to the screen; without it the screen explains and asks (the answer comes back through
 * PermissionManager); with the device's location services off the screen is told so.
 */
public final class LocationHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener, PermissionManager.ResultCallback2 {
    public static LocationHelper instance;
    public final LocationCache cache = new LocationCache();
    public final Context context;
    public final LocationManager locationManager;

    public LocationHelper(Context context, LocationManager locationManager) {
        this.context = context;
        this.locationManager = locationManager;
    }

    public GoogleApiClient googleApiClient;
    public LocationSettingsHandler locationSettingsHandler;
    public LocationRequest locationRequest;
    public LocationCallback listener;

    public interface LocationCallback {
        void onLocationUpdated(Location location);

        void onLocationNotFound();

        void onLocationServicesDisabled();
    }

    public interface PermissionCallback {
        void onShowPermissionRationale();
    }

    public LocationHelper(Context context, LocationCallback listener, PermissionCallback permissionCallback) {
        this(context, (LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        this.listener = listener;
        this.locationRequest = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setInterval(10000L);
        this.googleApiClient = new GoogleApiClient.Builder(context).addApi(LocationServices.API)
                .addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
        this.locationSettingsHandler = new LocationSettingsHandler();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            googleApiClient.connect();
        } else {
            permissionCallback.onShowPermissionRationale();
        }
    }

    @Override
    public void onResult(ArrayList granted, ArrayList denied, ArrayList blocked) {
        if (!granted.isEmpty()) {
            googleApiClient.connect();
        } else if (listener != null) {
            listener.onLocationNotFound();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        if (locationSettingsHandler != null) {
            locationSettingsHandler.post(this::checkSettingsAndRequestUpdates);
        }
    }

    /** With the device's location services off the screen is told so; else fixes are asked for. */
    private void checkSettingsAndRequestUpdates() {
        if (listener == null) {
            return;
        }
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            listener.onLocationServicesDisabled();
            return;
        }
        try {
            Location last = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
            if (last != null) {
                listener.onLocationUpdated(last);
            }
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
        } catch (SecurityException e) {
            listener.onLocationNotFound();
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        if (listener != null) {
            listener.onLocationNotFound();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        if (listener != null) {
            listener.onLocationUpdated(location);
        }
    }

    /**
     * Runs the location-settings check on the main thread once the client is connected; release()
     * drops a check still waiting, so none reaches a closed screen.
     */
    public final class LocationSettingsHandler extends Handler {
        LocationSettingsHandler() {
            super(Looper.getMainLooper());
        }

        public void release() {
            removeCallbacksAndMessages(null);
        }
    }

    /**
     * Mutable cache state: a validity flag plus a timestamp.
     */
    public static final class LocationCache {
        public boolean valid;
        public long timestamp;
    }
}
