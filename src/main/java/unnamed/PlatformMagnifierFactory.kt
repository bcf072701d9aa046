/*
 * Supplies magnifiers backed by the platform android.widget.Magnifier, adapted to the
 * ProgressDrawer interface. create uses only the view, so size, corner radius, elevation, clip,
 * density and zoom have no effect.
 */
package unnamed

import android.view.View
import android.widget.Magnifier

public object PlatformMagnifierFactory : MagnifierFactory {
  override fun supportsZoom() = false

  override fun create(
    view: View,
    supportsZoom: Boolean,
    size: Long,
    cornerRadius: Float,
    elevation: Float,
    clip: Boolean,
    density: ScreenDensity,
    zoom: Float,
  ): ProgressDrawer = PlatformMagnifier(Magnifier(view))

  public open class PlatformMagnifier(
    public val magnifier: Magnifier,
  ) : ProgressDrawer {
    // Packs the magnifier's current width and height into one Long.
    final override val progress: Long
      get() = packSize(magnifier.width, magnifier.height)

    // Shows the magnifier at the unpacked center. The colour and delay are not used.
    override fun drawArc(center: Long, backgroundColor: Long, animationDelayMs: Float) {
      magnifier.show(PackedOffset.x(center), PackedOffset.y(center))
    }

    final override fun reset() {
      magnifier.update()
    }

    final override fun dismiss() {
      magnifier.dismiss()
    }
  }
}
