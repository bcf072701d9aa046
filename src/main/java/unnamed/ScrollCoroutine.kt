/*
 * Wraps a scroll block so a shared flag reads true while it runs. The finally block resets the
 * flag to false even when the block throws or is cancelled.
 */
package unnamed

import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.runtime.MutableState

internal fun ScrollCoroutine(
    isScrollInProgress: MutableState<Boolean>,
    block: suspend ScrollScope.() -> Unit
): suspend ScrollScope.() -> Unit = {
    isScrollInProgress.value = true
    try {
        block()
    } finally {
        isScrollInProgress.value = false
    }
}
