/*
 * Returns the Bundle's Parcelable under key, typed as clazz, via the class-checked getParcelable
 * overload.
 */
package unnamed;

import android.os.Bundle;

public final class BundleParcelables {
    public static <T> T getParcelableCompat(Bundle bundle, String key, Class<T> clazz) {
        return bundle.getParcelable(key, clazz);
    }
}
