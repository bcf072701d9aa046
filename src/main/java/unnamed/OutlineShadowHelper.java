/*
 * Static one-line wrappers around platform calls. One chooses hardware allocation for an
 * ImageDecoder, another sets a view's outline spot shadow color, and the bottom app bar variant
 * sets that color to 0, which is fully transparent.
 */
package unnamed;

import android.graphics.ImageDecoder;
import android.view.View;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class OutlineShadowHelper {
    public static void useHardwareAllocator(ImageDecoder decoder) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
    }

    public static void setSpotShadowColor(int i, View view) {
        view.setOutlineSpotShadowColor(i);
    }

    public static void clearSpotShadowColor(BottomAppBar bottomAppBar) {
        bottomAppBar.setOutlineSpotShadowColor(0);
    }
}
