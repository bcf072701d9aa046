/*
 * Robolectric shadows for Play services' client builder and fused location API: each built client
 * shares the builder's list of connection callbacks, connects without ever failing, and the
 * location calls answer with the fix that fix() parses from the "location" system property.
 */
package com.syralor.handset;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stand-in for Google Play services' fused location provider under the host, which has no Play
 * services (a served GoogleApiClient would never connect). These Robolectric shadows (registered in
 * robolectric.properties) make GoogleApiClient.Builder build a client that connects at once, on the
 * main looper, and make LocationServices.FusedLocationApi answer with the device's fix: the system
 * property "location" ("51.47,-0.45", the start command's -Dlocation), or none while it is unset.
 * A request for updates gets that fix once.
 */
@Implements(GoogleApiClient.Builder.class)
public class LocationStandIn {

    @RealObject
    private GoogleApiClient.Builder builder;
    private final List<GoogleApiClient.ConnectionCallbacks> callbacks = new ArrayList<>();

    @Implementation
    protected GoogleApiClient.Builder addConnectionCallbacks(GoogleApiClient.ConnectionCallbacks listener) {
        callbacks.add(listener);
        return builder;
    }

    @Implementation
    protected GoogleApiClient build() {
        return new Client(callbacks);
    }

    /** The device's fix, from the system property "location", or null. */
    static Location fix() {
        String[] latLng = System.getProperty("location", "").split(",");
        if (latLng.length != 2) {
            return null;
        }
        Location fix = new Location("fused");
        fix.setLatitude(Double.parseDouble(latLng[0].trim()));
        fix.setLongitude(Double.parseDouble(latLng[1].trim()));
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    /** LocationServices.FusedLocationApi's class. */
    @Implements(className = "com.google.android.gms.internal.location.zzau")
    public static class FusedApi {

        @Implementation
        protected Location getLastLocation(GoogleApiClient client) {
            return fix();
        }

        @Implementation
        protected PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
            Location fix = fix();
            if (fix != null) {
                // The fix is delivered once per request, not repeated at the request's interval as
                // Play services does.
                new Handler(Looper.getMainLooper()).post(() -> listener.onLocationChanged(fix));
            }
            // Null here, where Play services hands back a PendingResult.
            return null;
        }

        @Implementation
        protected PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            return null;
        }
    }

    /** A client that is connected once asked to connect. */
    static final class Client extends GoogleApiClient {
        private final List<ConnectionCallbacks> callbacks;
        private boolean connected;

        Client(List<ConnectionCallbacks> callbacks) {
            this.callbacks = callbacks;
        }

        @Override
        public void connect() {
            connected = true;
            new Handler(Looper.getMainLooper()).post(() -> {
                for (ConnectionCallbacks callback : callbacks) {
                    callback.onConnected(null);
                }
            });
        }

        @Override
        public void disconnect() {
            connected = false;
        }

        @Override
        public void reconnect() {
            disconnect();
            connect();
        }

        @Override
        public boolean isConnected() {
            return connected;
        }

        @Override
        public boolean isConnecting() {
            return false;
        }

        @Override
        public ConnectionResult blockingConnect() {
            connect();
            return ConnectionResult.RESULT_SUCCESS;
        }

        @Override
        public ConnectionResult blockingConnect(long time, TimeUnit unit) {
            return blockingConnect();
        }

        @Override
        public ConnectionResult getConnectionResult(Api<?> api) {
            return ConnectionResult.RESULT_SUCCESS;
        }

        @Override
        public PendingResult<Status> clearDefaultAccountAndReconnect() {
            return null;
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        }

        @Override
        public void registerConnectionCallbacks(ConnectionCallbacks listener) {
            callbacks.add(listener);
        }

        /**
         * Failure listeners are dropped, since this client never reports a failed connection.
         */
        @Override
        public void registerConnectionFailedListener(OnConnectionFailedListener listener) {
        }

        @Override
        public void stopAutoManage(FragmentActivity activity) {
        }

        @Override
        public void unregisterConnectionCallbacks(ConnectionCallbacks listener) {
            callbacks.remove(listener);
        }

        @Override
        public void unregisterConnectionFailedListener(OnConnectionFailedListener listener) {
        }

        @Override
        public boolean hasConnectedApi(Api<?> api) {
            return connected;
        }

        @Override
        public boolean isConnectionCallbacksRegistered(ConnectionCallbacks listener) {
            return callbacks.contains(listener);
        }

        @Override
        public boolean isConnectionFailedListenerRegistered(OnConnectionFailedListener listener) {
            return false;
        }
    }
}
