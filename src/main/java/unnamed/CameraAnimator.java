/*
 * Calls the same camera work once, on the first camera change of the map held by the fragment. It
 * jumps the map to the stored update, then animates a zoom out by half a level, then removes
 * itself as the listener.
 */
package unnamed;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.syralor.handset.mapping.PlacesMapFragment;

public final class CameraAnimator implements GoogleMap.OnCameraChangeListener {
    public final PlacesMapFragment mapHolder;
    public final CameraUpdate update;

    public CameraAnimator(PlacesMapFragment mapFragment, CameraUpdate update) {
        this.mapHolder = mapFragment;
        this.update = update;
    }

    @Override
    public final void onCameraChange(CameraPosition cameraPosition) {
        this.mapHolder.map.moveCamera(this.update);
        // The zoom target is read after the jump, so it is relative to the new position: a zoom of
        // 12 after the move animates to 11.5.
        this.mapHolder.map.animateCamera(CameraUpdateFactory.zoomTo(this.mapHolder.map.getCameraPosition().zoom - 0.5F));
        // Clearing the listener in the same call keeps the zoom animation's own camera changes
        // from running this again.
        this.mapHolder.map.setOnCameraChangeListener(null);
    }
}
