/*
 * Static one-line wrappers around platform window and resource APIs. Each uses classes added in
 * API level 30, so callers must check the SDK level before calling.
 */
package unnamed;

import android.content.res.loader.ResourcesProvider;
import android.os.ParcelFileDescriptor;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;
import android.view.animation.Interpolator;

import java.io.IOException;

public final class WindowApis {
    public static ResourcesProvider loadResourcesProvider(ParcelFileDescriptor fileDescriptor) throws IOException {
        // The null argument means no AssetsProvider is attached.
        return ResourcesProvider.loadFromTable(fileDescriptor, null);
    }

    public static WindowInsetsAnimation createInsetsAnimation(int types, Interpolator interpolator, long durationMillis) {
        return new WindowInsetsAnimation(types, interpolator, durationMillis);
    }

    // 16 is the light navigation bars appearance flag
    public static void clearLightAppearance(WindowInsetsController WIC) {
        // With appearance 0 and mask 16 only that bit is cleared, and the other appearance bits
        // keep their values.
        WIC.setSystemBarsAppearance(0, 16);
    }
}
