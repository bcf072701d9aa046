/*
 * Static one-line wrappers around newer platform APIs: building window insets, the inspector's
 * uninitialized-map exception, view transition alpha, RenderNode properties and SSL session
 * tickets. Each one forwards its arguments straight to the platform call, so the running API level
 * must provide that method.
 */
package unnamed;

import android.graphics.RenderNode;
import android.net.ssl.SSLSockets;
import android.view.View;
import android.view.WindowInsets;
import android.view.inspector.InspectionCompanion;

import javax.net.ssl.SSLSocket;

public final class RenderNodeCompat {
    public static WindowInsets.Builder newWindowInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    public static InspectionCompanion.UninitializedPropertyMapException newUninitializedPropertyException() {
        return new InspectionCompanion.UninitializedPropertyMapException();
    }

    /**
     * The alpha comes before the view here, unlike the node setters, which take the node first.
     */
    public static void setViewTransitionAlpha(float alpha, View view) {
        view.setTransitionAlpha(alpha);
    }

    public static void enableOverlappingRendering(RenderNode node) {
        node.setHasOverlappingRendering(true);
    }

    public static void setNodeTranslationX(RenderNode node, float value) {
        node.setTranslationX(value);
    }

    public static void setNodeAmbientShadowColor(RenderNode node, int value) {
        node.setAmbientShadowColor(value);
    }

    /**
     * SSLSockets accepts only sockets from the platform's own provider and throws
     * IllegalArgumentException for others.
     */
    public static void enableSessionTickets(SSLSocket sslSocket) {
        SSLSockets.setUseSessionTickets(sslSocket, true);
    }

    public static void setNodeAlpha(RenderNode node, float value) {
        node.setAlpha(value);
    }

    public static void setNodeTranslationY(RenderNode node, float value) {
        node.setTranslationY(value);
    }
}
