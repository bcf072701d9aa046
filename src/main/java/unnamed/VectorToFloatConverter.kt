package unnamed

import androidx.compose.animation.core.AnimationVector1D as Vector1

object VectorToFloatConverter : (Any) -> Float {
    override fun invoke(value: Any): Float {
        // Returns the component as is; other input types throw ClassCastException.
        val floatValue = (value as Vector1).value
        return floatValue
    }
}
