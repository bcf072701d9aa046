package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.syralor.handset.search.SupplierLocationActivity;

/**
 * A tap on the map (off the pin) slides the location's detail panel away, as its dismiss button
 * does; with the show-again panel up it does nothing.
 */
public final class MapClickListener implements GoogleMap.OnMapClickListener {

    public final SupplierLocationActivity activity;

    public MapClickListener(SupplierLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (activity.mode == SupplierLocationActivity.LocationMode.SUPPLIER_LOCATION) {
            SupplierLocationActivity.getSlidingPanel(activity).hidePanel();
        }
    }
}
