package unnamed;

import android.content.Context;
import android.location.LocationManager;

/**
 * Holds the context, the location manager and a cache. The static `instance` is never assigned in
 * this class.
 */
public final class LocationHelper {
    public static LocationHelper instance;
    public final LocationCache cache = new LocationCache();
    public final Context context;
    public final LocationManager locationManager;

    public LocationHelper(Context context, LocationManager locationManager) {
        this.context = context;
        this.locationManager = locationManager;
    }

    /**
     * Mutable cache state: a validity flag plus a timestamp.
     */
    public static final class LocationCache {
        public boolean valid;
        public long timestamp;
    }
}
