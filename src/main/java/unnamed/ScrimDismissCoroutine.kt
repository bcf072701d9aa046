/*
 * Suspends while detecting taps in this pointer input scope and calls onDismiss for each tap.
 */
package unnamed

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.scrimDismissCoroutine(onDismiss: () -> Unit) {
    detectTapGestures(onTap = ScrimDismissLambda(onDismiss = onDismiss))
}
