package unnamed

import androidx.compose.ui.unit.IntOffset
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that snaps the placement delta back to zero and marks the placement animation as finished.
 */
fun cancelPlacementAnimationBlock(animation: LazyLayoutAnimation): suspend CoroutineScope.() -> Unit = {
    animation.placementDeltaAnimation.snapTo(IntOffset.Zero)
    animation.placementDelta = IntOffset.Zero
    animation.isPlacementAnimationInProgress = false
}
