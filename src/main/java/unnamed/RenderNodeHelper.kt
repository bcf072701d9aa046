/*
 * Configures a render node through the bridge; the effect argument is not used.
 */
package unnamed

import android.graphics.RenderNode

internal object RenderNodeHelper {
    fun RenderNode.applyTo(effect: NodeEffect) {
        RenderNodeBridge.configure(this)
    }
}
