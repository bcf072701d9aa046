/*
 * Holds optional drawing objects for a border; only borderPath can be reassigned.
 */
package unnamed

data class BorderCache(
    val imageBitmap: BitmapImage? = null,
    val canvas: Canvas2? = null,
    val canvasDrawScope: CanvasDrawScope? = null,
    var borderPath: OutlinePath? = null
)
