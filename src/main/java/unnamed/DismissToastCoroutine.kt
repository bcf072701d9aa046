/*
 * Suspending block that dismisses a toast: it animates the toast state to true, then clears the
 * composable content.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class DismissToastCoroutine(
    private val toastDelegate: ToastState,
    private val toastContent: MutableState<Function2<Composer, Int, Unit>?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        toastDelegate.animateTo(true)
        // Cleared only after animateTo returns, so the content is still set while that call runs.
        toastContent.value = null
    }
}
