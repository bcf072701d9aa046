/*
 * An EdgeEffect that records the context's density and keeps a pullDistance, which every onAbsorb,
 * onPull and onRelease override resets to 0 before delegating to the platform.
 */
package unnamed

import android.content.Context
import android.widget.EdgeEffect

class DensityEdgeEffect(context: Context) : EdgeEffect(context) {
    /**
     * Multiplying by 1 leaves the density unchanged.
     */
    val density: Float = context.toDensity().density * 1
    var pullDistance = 0f

    override fun onAbsorb(velocity: Int) {
        pullDistance = 0f
        super.onAbsorb(velocity)
    }

    override fun onPull(deltaDistance: Float, displacement: Float) {
        pullDistance = 0f
        super.onPull(deltaDistance, displacement)
    }

    override fun onPull(deltaDistance: Float) {
        pullDistance = 0f
        super.onPull(deltaDistance)
    }

    override fun onRelease() {
        pullDistance = 0f
        super.onRelease()
    }
}
