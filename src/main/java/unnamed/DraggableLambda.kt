/*
 * Turns a pointer offset into one drag coordinate, chosen by orientation, and passes it to the
 * suspend callback.
 */
package unnamed

class DraggableLambda(
    private val onDrag: suspend (LaunchScope, Float) -> Unit,
    private val orientation: DragOrientation
) {
    suspend operator fun invoke(scope: LaunchScope, offset: PointerOffset) {
        // Any orientation other than Vertical uses the x component.
        val coordinate = when (orientation) {
            DragOrientation.Vertical -> offset.y
            else -> offset.x
        }
        onDrag(scope, coordinate)
    }
}
