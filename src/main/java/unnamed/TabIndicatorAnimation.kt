/*
 * Moves a tab indicator to a new placement: it snaps progress to 0, sets the start and end offsets
 * from the target, then animates progress to 1 using the configured spec.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.CoroutineScope

class TabIndicatorAnimation(
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val target: TabPlacement,
    private val animationSpec: BuiAnimation,
    private val startOffsetState: MutableState<Dp>,
    private val endOffsetState: MutableState<Dp>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A zero-length tween jumps straight to 0, and the offsets are replaced only after that
        // jump.
        animatable.animateTo(0f, tween(0))
        startOffsetState.value = Dp(target.start)
        endOffsetState.value = Dp(target.end)
        animatable.animateTo(1f, animationSpec.toTweenSpec())
    }
}
