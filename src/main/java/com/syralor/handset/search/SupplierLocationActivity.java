/*
 * Shows one location on a map with a single pin and a sliding bottom panel describing it.
 * createIntent packs the location into extras, and onCreate reads them back, asks for the map
 * asynchronously, and builds two panels: the detail panel, shown at once, and a show-again panel
 * kept for later. onMapReady places the pin and camera once the map arrives. Dismissing the detail
 * panel switches the mode and shows the show-again panel, and tapping the pin in that mode brings
 * the detail panel back. Map bottom padding follows the panel's peek height through
 * updateMapPadding, which does nothing until the map exists.
 */
package com.syralor.handset.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.syralor.handset.R;
import com.syralor.handset.ui.ShowAgainPanelView;
import com.syralor.handset.ui.SlidingPanelLayout;

import unnamed.LoginBaseActivity;
import unnamed.BookingUtils;
import unnamed.AnalyticsTracked;
import unnamed.PanelDismissClickListener;
import unnamed.SupplierLocationClickListener;
import unnamed.MapClickListener;
import unnamed.IconResolver;

public class SupplierLocationActivity
        extends LoginBaseActivity
        implements SlidingPanelLayout.OnPanelDismissedListener, SlidingPanelLayout.OnPanelStateChangedListener,
        OnMapReadyCallback, GoogleMap.OnMarkerClickListener {

    /**
     * Tracks which panel is up: SUPPLIER_LOCATION while the detail panel is shown, SHOW_ADDRESS
     * after it was dismissed and the show-again panel replaced it.
     */
    public enum LocationMode{
        SUPPLIER_LOCATION,
        SHOW_ADDRESS
    }

    public String locationType;
    public String locationName;
    public String locationAddress;
    public double latitude;
    public double longitude;
    public LocationPanelView panelView;

    public SlidingPanelLayout slidingPanel;
    public ShowAgainPanelView showAgainPanel;
    /**
     * Starts in SUPPLIER_LOCATION because onCreate adds the detail panel straight away.
     */
    public LocationMode mode =  LocationMode.SUPPLIER_LOCATION;
    /**
     * Null until onMapReady runs, which can be after panel callbacks have fired, so every use
     * checks for null.
     */
    public GoogleMap map;

    /**
     * The extra keys used here must match the ones onCreate reads back, or the activity gets null
     * text and zero coordinates.
     */
    public static Intent createIntent(Context context, String locationType, String locationName, String locationAddress,
                                      double latitude, double longitude) {
        final Intent result = BookingUtils.newIntent(context, SupplierLocationActivity.class, "extras.location_type", locationType);
        result.putExtra("extras.location_name", locationName);
        result.putExtra("extras.location_address", locationAddress);
        result.putExtra("extras.location_latitude", latitude);
        result.putExtra("extras.location_longitude", longitude);
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent startIntent = getIntent();
        locationType = startIntent.getStringExtra("extras.location_type");
        locationName = startIntent.getStringExtra("extras.location_name");
        locationAddress = startIntent.getStringExtra("extras.location_address");
        // Missing coordinates default to 0, which puts the pin and camera at latitude 0, longitude
        // 0.
        latitude = startIntent.getDoubleExtra("extras.location_latitude", 0);
        longitude = startIntent.getDoubleExtra("extras.location_longitude", 0);

        final SupportMapFragment mapFragment =
                (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.frg_map);
        slidingPanel = (SlidingPanelLayout) findViewById(R.id.sliding_panel);

        // The map arrives later through onMapReady, so the panel setup below runs while map is
        // still null.
        mapFragment.getMapAsync(this);

        slidingPanel = (SlidingPanelLayout) findViewById(R.id.sliding_panel);
        slidingPanel.setOnPanelDismissedListener(this);
        slidingPanel.setOnPanelStateChangedListener(this);
        panelView = new LocationPanelView(this);

        final TextView icon = (TextView) panelView.findViewById(R.id.icon);
        final TextView title = (TextView) panelView.findViewById(R.id.title);
        final TextView textAddress = (TextView) panelView.findViewById(R.id.address);
        panelView.dismissButton = (TextView) panelView.findViewById(R.id.dismiss);
        // The icon glyph depends on the location type passed in the intent, not on the name or
        // address.
        icon.setText(IconResolver.getIconText(panelView.getContext(), getLocationType(this)));
        title.setText(locationName);
        textAddress.setText(locationAddress);

        final Button button = (Button) panelView.findViewById(R.id.button);
        button.setText(R.string.androidp_preload_back_to_car_details);
        button.setOnClickListener(new BackClickListener(panelView));
        panelView.dismissButton.setOnClickListener(new PanelDismissClickListener(this));
        // Adding the detail panel here matches the initial SUPPLIER_LOCATION mode.
        slidingPanel.addPanelView(panelView);

        // Built now but only added to the sliding panel after the detail panel is dismissed.
        showAgainPanel = new ShowAgainPanelView(this);
        showAgainPanel.setShowAgainText(R.string.androidp_preload_show_address);
        showAgainPanel.setOnClickListener(new SupplierLocationClickListener(this));
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        map = googleMap;
        // Tilt, rotation, the map toolbar and the my-location button are all switched off, so the
        // user sees only the pin and the panel.
        googleMap.getUiSettings().setTiltGesturesEnabled(false);
        googleMap.getUiSettings().setRotateGesturesEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);

        BitmapDescriptor iconMarker = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_default_pin);
        googleMap.addMarker(new MarkerOptions()
                .position(new LatLng(latitude, longitude))
                .icon(iconMarker));
        googleMap.setOnMarkerClickListener(this);
        googleMap.setOnMapClickListener(new MapClickListener(this));
        // Centres on the same coordinates as the pin, at zoom 17.5.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 17.5f));
        // Applies padding now, because any panel state changes before the map was ready were
        // skipped.
        updateMapPadding();
    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        // Returning true consumes the tap so the map's default marker handling does not run.
        // Returning false in SUPPLIER_LOCATION lets that default handling happen.
        if (mode == LocationMode.SHOW_ADDRESS) {
            mode = LocationMode.SUPPLIER_LOCATION;
            slidingPanel.addPanelView(panelView);
            return true;
        }
        return false;
    }

    @Override
    public void onPanelDismissed() {
        // Only a dismissal in SUPPLIER_LOCATION swaps in the show-again panel. A dismissal in
        // SHOW_ADDRESS changes no panel but still recomputes the padding.
        if (mode == LocationMode.SUPPLIER_LOCATION) {
            mode = LocationMode.SHOW_ADDRESS;
            slidingPanel.addPanelView(showAgainPanel);
        }
        updateMapPadding();
    }

    public final void updateMapPadding() {
        if (map != null) {
            // Rounds the peek height up so the map's bottom edge is never covered by part of a
            // pixel; for example, 120.3 becomes 121 pixels of bottom padding.
            map.setPadding(0, 0, 0, (int) Math.ceil(slidingPanel.getDefaultPeekTranslation()));
        }
    }

    @Override
    public void onStateChanged(SlidingPanelLayout.State state) {
        // Every panel state change resets the padding, whatever the new state is.
        updateMapPadding();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_supplier_location;
    }

    @Override
    public int getToolbarTitle() {
        return R.string.androidp_preload_pick_up_location;
    }

    @Override
    public boolean getDisplayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public String getAnalyticsKey() {
        return "PickUpLocationMap";
    }

    /**
     * Static accessors let code outside the activity reach its panels and location type.
     */
    public static ShowAgainPanelView getShowAgainPanel(SupplierLocationActivity activity) {
        return activity.showAgainPanel;
    }

    public static SlidingPanelLayout getSlidingPanel(SupplierLocationActivity activity) {
        return activity.slidingPanel;
    }

    public static LocationPanelView getPanelView(SupplierLocationActivity activity) {
        return activity.panelView;
    }

    public static String getLocationType(SupplierLocationActivity activity) {
        return activity.locationType;
    }

    /**
     * The inner detail panel inflates its layout into itself and answers the two interface queries
     * with fixed values: content at the top, not full height.
     */
    public class LocationPanelView
            extends FrameLayout
            implements AnalyticsTracked {

        public TextView dismissButton;
        /**
         * Refers to the enclosing activity that created this panel.
         */
        public final SupplierLocationActivity activity = SupplierLocationActivity.this;

        public LocationPanelView(final Context context) {
            super(context);
            inflate(context, R.layout.panel_view_supplier_location, this);
        }

        @Override
        public boolean isContentAtTop() {
            return true;
        }

        @Override
        public boolean isFullHeight() {
            return false;
        }
    }
}
