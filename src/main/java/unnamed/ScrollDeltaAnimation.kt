/*
 * Animates state.z to zero with a spring of stiffness 400 and threshold 0.5.
 */
package unnamed

import androidx.compose.animation.core.animateTo
import androidx.compose.animation.core.spring

class ScrollDeltaAnimation(private val state: d53) {
    suspend fun run() {
        this.state.z.animateTo(0.0f, spring(stiffness = 400.0f, visibilityThreshold = 0.5f), true)
    }
}
