/*
 * Places only the start handle: an offset from value.b is mapped through offsetMapping, bounds at
 * that offset come from the layout, and the point is converted by layoutCoordinates.X and stored.
 */
package unnamed

object TextFieldHandles {
    fun placeHandle(
        value: qy5,
        textLayoutResult: zv5,
        textLayout: jz5,
        layoutCoordinates: vz2,
        handleReferencePoint: cz5,
        isStartHandle: Boolean,
        offsetMapping: pu3,
    ) {
        if (!isStartHandle) return

        val offset = offsetMapping.b(
            oz5.d(value.b)
        )
        // An offset at or past the length uses the previous character (length 5, offset 5 reads
        // 4); offset 0 on empty text uses a 1-wide box at the origin.
        val handleBounds = if (offset < textLayout.a.a.a.length) {
            textLayout.b(offset)
        } else if (offset != 0) {
            textLayout.b(offset - 1)
        } else {
            textLayoutResult.let {
                val size = ow5.b(it.b, it.g, it.h)
                zl4(0f, 0f, 1f, (size and 0xffffffffL).toInt().toFloat())
            }
        }

        val handleReferencePointInRoot =
            layoutCoordinates.X(zi1.e(handleBounds.a, handleBounds.b))
        val newHandleReferencePoint = vm0.n(
            zi1.e(
                lu3.d(handleReferencePointInRoot),
                lu3.e(handleReferencePointInRoot)
            ), nl.c(handleBounds.c(), handleBounds.b())
        )
        // The point is stored only while handleReferencePoint.a.b still holds this same reference
        // point.
        if (handleReferencePoint.a.b.get() == handleReferencePoint) {
            handleReferencePoint.b.e(newHandleReferencePoint)
        }
    }
}
