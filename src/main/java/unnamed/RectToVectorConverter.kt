package unnamed

import androidx.compose.animation.core.AnimationVector4D as Vector4
import androidx.compose.ui.geometry.Rect

object RectToVectorConverter : (Any) -> Vector4 {
    override fun invoke(value: Any): Vector4 {
        val rect = value as Rect
        val left = rect.left
        val right = rect.right
        val bottom = rect.bottom
        val top = rect.top
        // Order is left, top, right, bottom, as VectorToRectConverter reads it.
        return Vector4(left, top, right, bottom)
    }

}
