/*
 * Static one-line wrappers around platform methods from API level 29: a BlendMode color filter,
 * RenderNode rotation, pivot and overlapping-rendering settings, opting a view out of force dark,
 * and stable insets on a WindowInsets.Builder.
 */
package unnamed;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Insets;
import android.graphics.RenderNode;
import android.view.View;
import android.view.WindowInsets;

public final class Api29Compat {
    public static BlendModeColorFilter createBlendModeColorFilter(int color, BlendMode mode) {
        return new BlendModeColorFilter(color, mode);
    }

    public static void applyRotationX(RenderNode n, float v) {
        n.setRotationX(v);
    }

    public static void disallowForceDark(View v) {
        // Excludes this view from the system's automatic dark-theme recoloring.
        v.setForceDarkAllowed(false);
    }

    public static void applyStableInsets(WindowInsets.Builder b, Insets i) {
        b.setStableInsets(i);
    }

    public static void disableOverlappingRendering(RenderNode n) {
        n.setHasOverlappingRendering(false);
    }

    public static void applyPivotY(RenderNode n, float v) {
        n.setPivotY(v);
    }
}
