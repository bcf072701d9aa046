/*
 * Static wrappers that pass straight through to Android platform calls on ContentInfo.Builder,
 * View and WindowInsets.
 */
package unnamed;

import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.View;
import android.view.WindowInsets;

public final class ApiCompat {
    public static void setContentFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static void clearRenderEffect(View view) {
        view.setRenderEffect(null);
    }

    public static RoundedCorner getTopLeftRoundedCorner(WindowInsets windowInsets) {
        // Position 0 is WindowInsets' top-left rounded corner.
        return windowInsets.getRoundedCorner(0);
    }
}
