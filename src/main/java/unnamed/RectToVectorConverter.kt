/*
 * Maps a Rect to a four-component vector in the order left, top, right, bottom, which
 * VectorToRectConverter reads back in that same order.
 */
package unnamed

import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.ui.geometry.Rect

object RectToVectorConverter : (Any) -> AnimationVector4D {
    override fun invoke(value: Any): AnimationVector4D {
        val rect = value as Rect
        val left = rect.left
        val right = rect.right
        val bottom = rect.bottom
        val top = rect.top
        return AnimationVector4D(left, top, right, bottom)
    }

}
