package unnamed

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.animateDecay
import androidx.compose.foundation.gestures.DefaultFlingBehavior
import androidx.compose.foundation.gestures.ScrollScope

import java.util.concurrent.CancellationException

import kotlin.math.abs

/**
 * Coroutine helper that runs the fling animation using the given [flingBehavior] and dispatches
 * scroll deltas back to the scroll state.
 */
private class FlingCoroutine(
    private val initialVelocity: Float,
    private val flingBehavior: DefaultFlingBehavior,
    private val scrollState: ScrollScope,
) {
    suspend fun run(): Float {
        // A velocity of magnitude 1 or less skips the animation and is returned unchanged; NaN
        // also returns here.
        if (!(abs(initialVelocity) > 1f)) return initialVelocity
        var lastValue = 0f
        var velocityHolder = initialVelocity
        val animationState = AnimationState(
            initialValue = 0f,
            initialVelocity = initialVelocity,
        )
        try {
            animationState.animateDecay(flingBehavior.flingDecay) {
                // Animation values are cumulative, so scroll by the change since the last frame;
                // values 30 then 45 give a delta of 15.
                val delta = value - lastValue
                val consumed = scrollState.scrollBy(delta)
                lastValue = value
                velocityHolder = velocity
                // avoid rounding errors and stop if anything is unconsumed
                if (abs(delta - consumed) > 0.5f) this.cancelAnimation()
            }
        } catch (exception: CancellationException) {
            // On cancellation, report the velocity the animation had reached.
            velocityHolder = animationState.velocity
        }

        // The remaining velocity is returned so the caller can pass it on.
        return velocityHolder
    }
}
