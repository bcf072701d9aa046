package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.animation.core.AnimationVector1D as Vector1

object DpToVectorConverter : (Any) -> Vector1 {
    override fun invoke(value: Any): Vector1 {
        // Takes the raw dp float; no conversion to pixels happens.
        val dpValue = (value as Dp).value
        return Vector1(dpValue)
    }
}
