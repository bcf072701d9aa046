/*
 * Rebuilds a Rect from a four-component vector, reading left, top, right and bottom in the order
 * RectToVectorConverter writes them.
 */
package unnamed

import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.ui.geometry.Rect

object VectorToRectConverter : (Any) -> Rect {
    override fun invoke(value: Any): Rect {
        val vector = value as AnimationVector4D
        val left = vector.v1
        val top = vector.v2
        val right = vector.v3
        val bottom = vector.v4
        val rect = Rect(left, top, right, bottom)
        return rect
    }

}
