/*
 * Builds platform Magnifier instances and wraps each in a handle that shows it at given points.
 * With useTextDefault the view's default magnifier is used and all sizing arguments are ignored.
 * Otherwise size, corner radius and elevation are converted to pixels and set only when specified,
 * together with the zoom and clipping.
 */
package unnamed

import android.view.View
import android.widget.Magnifier
import kotlin.math.roundToInt

object MagnifierPlatform : PlatformMagnifierFactory {
    /**
     * Always true, because the handle applies any non-NaN zoom on each drawArc call.
     */
    override val canUpdateZoom: Boolean
        get() = true

    override fun create(
        view: View,
        useTextDefault: Boolean,
        size: Long,
        cornerRadius: Float,
        elevation: Float,
        clippingEnabled: Boolean,
        density: DensityScope,
        initialZoom: Float
    ): ProgressDrawer {
        return if (useTextDefault) {
            MagnifierHandle(Magnifier(view))
        } else {
            val sizePx = with(density) { size.toSize() }
            val cornerRadiusPx = with(density) { cornerRadius.toPx() }
            val elevationPx = with(density) { elevation.toPx() }

            // Use the builder to set only the values that caller wanted set.
            val magnifier = Magnifier.Builder(view).apply {
                if (sizePx != Size.Unspecified) {
                    setSize(sizePx.width.roundToInt(), sizePx.height.roundToInt())
                }
                // NaN marks an unset value here: a NaN corner radius, for example, keeps the
                // builder's default radius.
                if (!cornerRadiusPx.isNaN()) {
                    setCornerRadius(cornerRadiusPx)
                }
                if (!elevationPx.isNaN()) {
                    setElevation(elevationPx)
                }
                if (!initialZoom.isNaN()) {
                    setInitialZoom(initialZoom)
                }
                setClippingEnabled(clippingEnabled)
            }.build()
            MagnifierHandle(magnifier)
        }
    }

    class MagnifierHandle(magnifier: Magnifier) : PlatformMagnifier(magnifier) {
        override fun drawArc(
            sourceCenter: Long,
            magnifierCenter: Long,
            zoom: Float
        ) {
            // A NaN zoom keeps the magnifier's current zoom.
            if (!zoom.isNaN()) {
                magnifier.setZoom(zoom)
            }
            // Without a specified magnifier center, the platform places the magnifier from the
            // source point alone.
            if (magnifierCenter.isSpecified) {
                magnifier.show(
                    sourceCenter.x,
                    sourceCenter.y,
                    magnifierCenter.x,
                    magnifierCenter.y
                )
            } else {
                magnifier.show(sourceCenter.x, sourceCenter.y)
            }
        }
    }
}
