/*
 * Static pass-throughs that each forward one call to a View, RenderNode or CoordinatorLayout
 * platform method and return nothing. The RenderNode and View matrix methods and
 * saveAttributeDataForStyleable used here are available from API 29, so callers must guard older
 * devices.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.RenderNode;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class ViewRenderHelper {
    /**
     * The platform call rewrites the passed matrix in place to map view-local coordinates to
     * on-screen ones.
     */
    public static void transformToGlobal(Matrix matrix, View view) {
        view.transformMatrixToGlobal(matrix);
    }

    public static void enableCompositingLayer(RenderNode renderNode) {
        // The compositing layer is enabled with a null paint.
        renderNode.setUseCompositingLayer(true, null);
    }

    public static void setPivotX(RenderNode renderNode, float f) {
        renderNode.setPivotX(f);
    }

    public static void offsetLeftAndRight(RenderNode renderNode, int i) {
        renderNode.offsetLeftAndRight(i);
    }

    public static void setClipToOutline(RenderNode renderNode, boolean z) {
        renderNode.setClipToOutline(z);
    }

    public static void saveAttributeData(CoordinatorLayout coordinatorLayout, Context context, int[] iArr, AttributeSet attributeSet, TypedArray typedArray, int i) {
        // Passes 0 as the default style attribute and the final argument as the default style
        // resource.
        coordinatorLayout.saveAttributeDataForStyleable(context, iArr, attributeSet, typedArray, 0, i);
    }

    /**
     * The inverse of transformToGlobal: the passed matrix is rewritten in place to map on-screen
     * coordinates to view-local ones.
     */
    public static void transformToLocal(Matrix matrix, View view) {
        view.transformMatrixToLocal(matrix);
    }

    public static void setSpotShadowColor(RenderNode renderNode, int i) {
        renderNode.setSpotShadowColor(i);
    }
}
