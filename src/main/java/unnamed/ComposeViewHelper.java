/*
 * Static pass-through wrappers around platform calls, none keeping state: inspector property
 * mapping, RenderNode creation and transforms, tappable window insets, and service binding that
 * delivers callbacks on an executor.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Insets;
import android.graphics.RenderNode;
import android.view.WindowInsets;
import android.view.inspector.PropertyMapper;

import java.util.concurrent.Executor;

public final class ComposeViewHelper {
    public static int mapIconPadding(PropertyMapper map, int defaultValue) {
        // The second argument reaches mapInt as its attribute id, whatever its name. The returned
        // int is the id the mapper assigned to the property "iconPadding".
        return map.mapInt("iconPadding", defaultValue);
    }

    public static RenderNode createRenderNode() {
        // Each call makes a new, separate node; nothing is cached or shared between calls.
        return new RenderNode("Compose");
    }

    public static void setNodeCameraDistance(RenderNode node, float eyeDistance) {
        node.setCameraDistance(eyeDistance);
    }

    public static void offsetNodeTopAndBottom(RenderNode node, int offset) {
        node.offsetTopAndBottom(offset);
    }

    public static void setTappableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setTappableElementInsets(insets);
    }

    public static boolean bindServiceCompat(Context context, Intent service, ServiceConnection conn, int flags, Executor executor) {
        // The parameters are reordered to fit the platform signature, which takes flags and
        // executor before the connection. The result is the platform's answer on whether binding
        // was started.
        return ((Context) context).bindService((Intent) service, flags, (Executor) executor, (ServiceConnection) conn);
    }

    public static void setNodeScaleY(RenderNode node, float scaleY) {
        node.setScaleY(scaleY);
    }

    public static void setNodeScaleX(RenderNode node, float scaleX) {
        node.setScaleX(scaleX);
    }
}
