/*
 * Shows a map where the user marks where the car is parked, keeps that point in the session store,
 * and opens walking navigation back to it. LocationHelper feeds userLocation, while carLocation
 * comes from the saved session value, the user location or a marker drag, and saveCarLocation
 * writes each new value back. Map work waits for onMapReady, so code that touches the map first
 * checks that map is set. LocationHelper is recreated in onStart and torn down in onDestroy, and
 * onPause relies on onStart having created it. Tapping the marker's info window requests
 * directions and slides in the navigation panel, and tapping the map slides that panel out.
 */
package com.syralor.handset.parkingBuddy;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.syralor.datepickernew.R;
import com.syralor.handset.ui.analytics.GAEventTrackedButton;

import java.util.HashMap;

import unnamed.AnalyticsHelper;
import unnamed.AppComponent;
import unnamed.BaseLoginActivity;
import unnamed.ClickDispatcher;
import unnamed.CollapseHeightAnimation;
import unnamed.ConfirmDialogFragment;
import unnamed.DialogWithTextAndTwoButtons;
import unnamed.HeightAnimation;
import unnamed.IconDrawable;
import unnamed.LocationHelper;
import unnamed.Logger3;
import unnamed.ParkingBuddyClickListener;
import unnamed.PermissionManager;
import unnamed.RationaleHelper;

/**
 * The activity registers itself for the callbacks it implements: map readiness, marker drags and
 * info-window clicks, dialog results, location and permission events, and button clicks.
 */
public class ParkingBuddyActivity extends BaseLoginActivity implements DirectionsRequester.ParkingBuddyCallback, GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMarkerDragListener, DialogWithTextAndTwoButtons.ResultListener, LocationHelper.LocationCallback, LocationHelper.PermissionCallback, View.OnClickListener, OnMapReadyCallback {
    /**
     * Used as the flags argument of the settings dialog and as the zero padding values after the
     * panel expands.
     */
    public static final int DEFAULT_FLAGS = 0;
    public GoogleMap map;
    public Button setLocationButton;
    public LinearLayout navigationPanel;
    public LinearLayout locationPanel;
    public LocationHelper locationHelper;
    public DirectionsRequester directionsRequester;

    /**
     * Non-null only while a marker is on the map; removeCarMarker does nothing when it is null.
     */
    public Marker carMarker;
    /**
     * Where the car is taken to be; null means none is set, and onClick uses that to choose
     * between placing and removing the marker.
     */
    public LatLng carLocation;
    /**
     * Last location from LocationHelper; it stays null until the first update and is the fallback
     * position for the car.
     */
    public LatLng userLocation;

    /**
     * Draws the map-pin glyph from the bundled icon font into a square ARGB bitmap of
     * fontDrawable.size pixels and uses it as the marker icon. If neither location is known it
     * shows an error and returns; otherwise a missing carLocation takes userLocation. The marker,
     * the panel swap and the save happen only when the map is ready.
     */
    public final void placeCarMarker() {
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/rc-icons-solid.ttf");
        IconDrawable fontDrawable = new IconDrawable(this, getString(R.string.rcicons_solid_map_pin), tf);
        fontDrawable.setColorResource(R.color.rc_bright_red);
        fontDrawable.setTextSizeResource(R.dimen.rc_icon_text_medium_text_size);

        Bitmap pin =
                Bitmap.createBitmap(fontDrawable.size, fontDrawable.size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(pin);
        // Bounds match the bitmap so the glyph is drawn across the whole canvas.
        fontDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        fontDrawable.draw(canvas);

        BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(pin);
        if (carLocation == null && userLocation == null) {
            showErrorSnackbar(getString(R.string.androidp_preload_yourLocationNotFound));
            return;
        }

        if (carLocation == null) {
            carLocation = userLocation;
        }

        if (map != null) {

            carMarker = map.addMarker(new MarkerOptions()
                    .position(carLocation)
                    .draggable(true)
                    .icon(icon));
            // Opens the custom info window at once, and tapping it triggers onInfoWindowClick.
            carMarker.showInfoWindow();
            map.setOnMarkerDragListener(this);

            // Placing a marker swaps the set-location button for the location panel, and
            // removeCarMarker swaps them back.
            toggleLocationPanel();
            saveCarLocation();
        }
    }

    /**
     * Collapses a panel from its current measured height with CollapseHeightAnimation. The
     * duration is the height in dp, read as milliseconds: a 300 px panel at density 2.0 takes 150
     * ms, so each dp takes the same time on any screen. The listener lets callers act once the
     * collapse ends.
     */
    public static void animateLayoutHeight(final LinearLayout layout, Animation.AnimationListener listener) {

        final int measuredHeight = layout.getMeasuredHeight();

        Animation animation = new CollapseHeightAnimation(layout, measuredHeight);
        animation.setAnimationListener(listener);
        animation.setDuration((int) (measuredHeight / layout.getContext().getResources().getDisplayMetrics().density));
        layout.startAnimation(animation);
    }

    /**
     * getInfoWindow returns a view, so the Maps API uses it as the whole window and does not call
     * getInfoContents. Every marker gets the same inflated layout, whatever marker is passed in.
     */
    public final class MarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
        @Override
        public final View getInfoWindow(Marker marker) {
            return View.inflate(ParkingBuddyActivity.this, R.layout.view_marker_info_content, null);
        }

        @Override
        public final View getInfoContents(Marker marker) {
            return null;
        }
    }

    /**
     * Static nested listener that holds the activity explicitly. When a collapse ends it clears
     * the bottom padding that the expand animation set, so the map uses its full height again.
     */
    public static final class MapPaddingResetListener implements Animation.AnimationListener {
        public final ParkingBuddyActivity activity;

        public MapPaddingResetListener(final ParkingBuddyActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onAnimationStart(final Animation animation) {
        }

        @Override
        public final void onAnimationEnd(final Animation animation) {
            // map is set here, because this listener is only created by the map click handler that
            // onMapReady registers.
            activity.map.setPadding(0, 0, 0, 0);
        }

        @Override
        public final void onAnimationRepeat(final Animation animation) {
        }
    }

    @Override
    public final String getAnalyticsKey() {
        return "ParkingBuddy";
    }

    @Override
    public final boolean getDisplayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_parking_buddy;
    }

    @Override
    public final int getToolbarTitle() {
        return R.string.androidp_preload_findmycar_findmycar;
    }

    /**
     * Asks the user to turn on location services. The dialog carries request code 123, which
     * onDialogResult matches to open the system location source settings.
     */
    @Override
    public final void onLocationServicesDisabled() {
        String title = getResources().getString(R.string.androidp_preload_findmycar_location_services_title);
        String message = getResources().getString(R.string.androidp_preload_findmycar_location_dialog_alert);
        DialogWithTextAndTwoButtons confirmDialogFragment = DialogWithTextAndTwoButtons.newInstance(title,
                message,
                getResources().getString(R.string.androidp_preload_yes),
                DEFAULT_FLAGS,
                123);
        confirmDialogFragment.show(getSupportFragmentManager(), "dialog");
    }

    @Override
    public final void onShowPermissionRationale() {

        // The rationale dialog also uses request code 123. The left button reports the location as
        // not found, and the right button requests coarse and fine location with locationHelper as
        // the permission callback.
        RationaleHelper.showRationale(this, getSupportFragmentManager(), getString(R.string.androidp_preload_permissions_rationale_location_parking_buddy),
                123,
                new ConfirmDialogFragment.ConfirmDialogListener() {
                    @Override
                    public final void onLeftClicked(int requestCode) {
                        onLocationNotFound();
                    }

                    @Override
                    public final void onRightClicked(int requestCode) {
                        PermissionManager permissionManager = PermissionManager.attach(ParkingBuddyActivity.this);
                        permissionManager.setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
                        permissionManager.callback = locationHelper;
                        permissionManager.request();
                    }
                });

    }

    @Override
    public final void onDialogResult(int requestCode) {
        if (requestCode == 123) {
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    }

    @Override
    public final void onLocationNotFound() {
        showErrorSnackbar(getString(R.string.androidp_preload_yourLocationNotFound));
    }

    @Override
    public void onClick(final View v) {

        switch (v.getId()) {
            case R.id.button_refine_location:
                // The same button toggles: with no car location it places the marker at the user's
                // position and logs the event, and otherwise it removes the marker.
                if (carLocation == null) {
                    placeCarMarker();
                    AnalyticsHelper.getInstance(this).logEvent("Parking Buddy", "SetCarLocation", "Displayed", "1");
                } else {
                    removeCarMarker();
                }
                break;
            case R.id.button_navigate_car:
                // Example: a car at (40.0, -74.0) gives google.navigation:q=40.0,-74.0&mode=w, a
                // walking navigation intent. This expects carLocation to be set.
                String navigationName = "google.navigation:q=" + carLocation.latitude + "," + carLocation.longitude + "&mode=w";
                Uri mapIntentUri = Uri.parse(navigationName);
                Intent intent = new Intent(Intent.ACTION_VIEW, mapIntentUri);
                // The intent is limited to the Google Maps package, and with the resolveActivity
                // check nothing is started when no app can handle it, so no
                // ActivityNotFoundException is thrown.
                intent.setPackage("com.google.android.apps.maps");

                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }

                break;
            default:
                break;
        }

    }


    /**
     * Wires views and click handlers, then reuses the map fragment already attached under R.id.map
     * or adds a new one. It asks that fragment for the map asynchronously so that onMapReady
     * completes the setup.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView titleView = findViewById(R.id.marker_title_view);
        directionsRequester = new DirectionsRequester(this, this);
        locationPanel = findViewById(R.id.panel_location);
        navigationPanel = findViewById(R.id.panel_navigation);
        TextView walking_time = findViewById(R.id.walking_time);

        Button backInMap = findViewById(R.id.button_back);
        backInMap.setOnClickListener(new ParkingBuddyClickListener(this, 0));

        walking_time.setOnClickListener(new ClickDispatcher(21, this));

        GAEventTrackedButton directionsButton = findViewById(R.id.button_navigate);
        directionsButton.setOnClickListener(new ParkingBuddyClickListener(this, 1));

        setLocationButton = findViewById(R.id.button_refine_location);
        setLocationButton.setOnClickListener(this);

        FragmentManager fm = getSupportFragmentManager();
        // The cast assumes that any fragment in that container is a ParkingBuddyGoogleMapFragment.
        SupportMapFragment fragmentById = (ParkingBuddyGoogleMapFragment) fm.findFragmentById(R.id.map);
        if (fragmentById == null) {
            fragmentById = new ParkingBuddyGoogleMapFragment();
            fm.beginTransaction().add(R.id.map, fragmentById, null).commit();
        }
        // The fragment also requests this map for itself; the activity's copy drives the UI.
        fragmentById.getMapAsync(this);
    }

    /**
     * Any helper left from an earlier start is disconnected and released before a new one is made,
     * so old and new clients don't both stay live. The activity is passed for all three arguments
     * because it implements both callback interfaces.
     */
    @Override
    public final void onStart() {
        super.onStart();
        LocationHelper previous = locationHelper;
        if (previous != null) {
            previous.googleApiClient.disconnect();
            previous.locationSettingsHandler.release();
        }
        locationHelper = new LocationHelper(this, this, this);
    }

    /**
     * Stops fused location updates while the activity is paused, but only on a connected client,
     * because removing updates needs a live connection.
     */
    @Override
    public final void onPause() {
        LocationHelper helper = locationHelper;
        GoogleApiClient googleApiClient = helper.googleApiClient;
        if (googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, helper);
        }
        super.onPause();
    }

    /**
     * Disconnects the client and clears the helper's settings handler, request and listener
     * references so the helper no longer holds them once the activity is gone.
     */
    @Override
    public final void onDestroy() {
        LocationHelper helper = locationHelper;
        if (helper != null) {
            helper.googleApiClient.disconnect();
            helper.locationSettingsHandler.release();
            helper.locationSettingsHandler = null;
            helper.locationRequest = null;
            helper.listener = null;
        }

        super.onDestroy();
    }

    /**
     * userLocation is stored even before the map is ready, so it can still serve as the fallback
     * car position; the map work is skipped until onMapReady sets map.
     */
    @Override
    public final void onLocationUpdated(Location location) {
        userLocation = new LatLng(location.getLatitude(), location.getLongitude());
        if (map == null) {
            return;
        }
        // Turns the my-location layer on once. A SecurityException from missing location
        // permission is caught and logged, and the layer stays off.
        if (!map.isMyLocationEnabled()) {
            try {
                map.setMyLocationEnabled(true);
            } catch (SecurityException exception) {
                Logger3.log("Not handling it correctly!");
            }
        }

        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        // Recenters at zoom 14 on every update, so the camera follows the user.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14.0f));
    }

    @Override
    public final void onMarkerDragStart(final Marker marker) {
    }

    @Override
    public final void onMarkerDrag(final Marker marker) {
    }

    /**
     * Dragging the pin refines the spot: the dropped position becomes carLocation and is saved at
     * once.
     */
    @Override
    public final void onMarkerDragEnd(final Marker marker) {
        carLocation = marker.getPosition();
        AnalyticsHelper.getInstance(this).logEvent("Parking Buddy", "SetCarLocation", "Displayed", "1");
        saveCarLocation();
    }

    /**
     * Stores the car position in the session manager under the CAR_LOCATION_LAT and
     * CAR_LOCATION_LON keys, which onMapReady reads back. Requires carLocation to be non-null.
     */
    public final void saveCarLocation() {
        HashMap<String, Double> userLocationMap = new HashMap<>();
        AppComponent.get(this).getSessionManager();
        userLocationMap.put("CAR_LOCATION_LAT", carLocation.latitude);
        AppComponent.get(this).getSessionManager();
        userLocationMap.put("CAR_LOCATION_LON", carLocation.longitude);
        AppComponent.get(this).getSessionManager().putCarLocation(userLocationMap);
    }

    /**
     * Finishes the setup that needs the map: the info-window adapter, the click listeners, and
     * restoring a saved car location. This may run after location updates have already arrived.
     */
    @Override
    public final void onMapReady(final GoogleMap googleMap) {
        map = googleMap;
        map.getUiSettings().setMyLocationButtonEnabled(true);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.setInfoWindowAdapter(new MarkerInfoWindowAdapter());
        map.setOnInfoWindowClickListener(this);
        // Tapping the map collapses a visible navigation panel, and MapPaddingResetListener then
        // clears the padding that the expand set.
        map.setOnMapClickListener(latLng -> {
            if (navigationPanel.getVisibility() == View.VISIBLE) {
                animateLayoutHeight(navigationPanel, new MapPaddingResetListener(this));
            }
        });
        findViewById(R.id.button_navigate_car).setOnClickListener(this);

        // Get the previously saved car location
        if (carLocation == null) {
            // Restoring only when carLocation is null keeps a position already set in this
            // instance. Both keys must be present, because a missing entry unboxes null and
            // throws.
            if (AppComponent.get(this).getSessionManager().getCarLocation() != null) {
                HashMap<String, Double> location = AppComponent.get(this).getSessionManager().getCarLocation();
                AppComponent.get(this).getSessionManager();
                double latitude = location.get("CAR_LOCATION_LAT");

                location = AppComponent.get(this).getSessionManager().getCarLocation();
                AppComponent.get(this).getSessionManager();
                double longitude = location.get("CAR_LOCATION_LON");

                // With carLocation set, placeCarMarker uses it rather than the user location and
                // saves it again.
                carLocation = new LatLng(latitude, longitude);

                // Put a new marker pre-placed
                placeCarMarker();
            }
        }
    }

    @Override
    public final void onInfoWindowClick(final Marker marker) {
        // carLocation must be non-null, and an error is shown while userLocation is null.
        // requestDirections reads their coordinates outside its try block.
        if (userLocation == null) {
            onLocationNotFound();
            return;
        }
        AnalyticsHelper.getInstance(this).logEvent("Parking Buddy", "NavigateToCar", "Displayed", "1");

        // Request walking directions from the user location to the car
        directionsRequester.requestDirections(userLocation, carLocation);

        // Only a hidden panel is expanded, so repeated taps request directions again without
        // restarting the animation.
        if (navigationPanel.getVisibility() == View.GONE) {
            LinearLayout panel = navigationPanel;
            Animation.AnimationListener listener = new Animation.AnimationListener() {
                @Override
                public final void onAnimationEnd(final Animation animation) {
                    // Once the panel is open, bottom padding equal to its height keeps the map's
                    // controls and centering clear of it; the collapse listener resets the padding
                    // to zero.
                    map.setPadding(DEFAULT_FLAGS, DEFAULT_FLAGS, DEFAULT_FLAGS, navigationPanel.getHeight());
                }

                @Override
                public final void onAnimationRepeat(final Animation animation) {
                }

                @Override
                public final void onAnimationStart(final Animation animation) {
                }
            };

            // Expand the panel from a height of 1 up to its measured height
            panel.measure(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int measuredHeight = panel.getMeasuredHeight();
            // Setting height 1 before the panel becomes visible stops it from showing at full size
            // before HeightAnimation grows it. The duration follows the same dp-per-millisecond
            // rule as animateLayoutHeight.
            panel.getLayoutParams().height = 1;
            panel.setVisibility(View.VISIBLE);
            Animation animation = new HeightAnimation(panel, measuredHeight);
            animation.setAnimationListener(listener);
            animation.setDuration((int) (measuredHeight / panel.getContext().getResources().getDisplayMetrics().density));
            panel.startAnimation(animation);
        }
    }

    /**
     * Does nothing unless a marker exists. Otherwise it clears the marker and carLocation, writes
     * the fixed value 25000.25 under both session keys instead of deleting them, and swaps the
     * panel back to the set-location button.
     */
    public final void removeCarMarker() {
        if (carMarker != null) {
            carMarker.remove();
            carMarker = null;
            carLocation = null;
            HashMap<String, Double> userLocationMap = new HashMap<>();
            AppComponent.get(this).getSessionManager();
            AppComponent.get(this).getSessionManager();
            userLocationMap.put("CAR_LOCATION_LAT", Double.parseDouble("25000.25"));
            AppComponent.get(this).getSessionManager();
            AppComponent.get(this).getSessionManager();
            userLocationMap.put("CAR_LOCATION_LON", Double.parseDouble("25000.25"));
            AppComponent.get(this).getSessionManager().putCarLocation(userLocationMap);
            toggleLocationPanel();
        }
    }

    /**
     * Swaps visibility between the set-location button and the location panel, based on the
     * button: a visible button is hidden and the panel shown, and otherwise the reverse.
     */
    public final void toggleLocationPanel() {
        if (setLocationButton.getVisibility() == View.VISIBLE) {
            setLocationButton.setVisibility(View.GONE);
            locationPanel.setVisibility(View.VISIBLE);
        } else {
            setLocationButton.setVisibility(View.VISIBLE);
            locationPanel.setVisibility(View.GONE);
        }
    }
}
