/*
 * Contract for a layout node's size, attachment state and parent, and for converting positions
 * between its local space, the root, the window and other coordinates. Positions and sizes travel
 * as Long values; bounds travel as a Rect.
 */
package unnamed

import androidx.compose.ui.geometry.Rect

interface LayoutCoordinates {
    fun size(): Long
    /**
     * The default body throws UnsupportedOperationException, so implementers that need matrix
     * transforms must override it.
     */
    fun transformFrom(sourceCoordinates: LayoutCoordinates, matrix: FloatArray) {
        throw UnsupportedOperationException("transformFrom is not implemented on this LayoutCoordinates")
    }
    fun localBoundingBoxOf(sourceCoordinates: LayoutCoordinates, clipBounds: Boolean): Rect
    fun windowToLocal(relativeToWindow: Long): Long
    fun isAttached(): Boolean
    fun localPositionOf(sourceCoordinates: LayoutCoordinates, relativeToSource: Long): Long
    fun parent(): LayoutCoordinates?
    fun localToRoot(relativeToLocal: Long): Long
    fun localToWindow(relativeToLocal: Long): Long
}
