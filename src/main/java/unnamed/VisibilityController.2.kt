/*
 * Shows the holder only while the layer reference is set; hide always dismisses it.
 */
package unnamed

internal class VisibilityController(
    private val controller: ControllerRef
) : Visibility {

    override fun show() {
        val layer = controller.layerReference.get()
        if (layer != null) {
            controller.holder.present()
        }
    }

    override fun hide() {
        controller.holder.dismiss()
    }
}
