package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.animation.core.AnimationVector1D as Vector1

object VectorToDpConverter : (Any) -> Dp {
    override fun invoke(value: Any): Dp {
        val vectorValue = (value as Vector1).value
        // Wraps the float as dp directly; no density conversion is applied.
        return Dp(vectorValue)
    }
}
