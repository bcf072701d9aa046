/*
 * Exposes, as Compose state, whether accessibility is on and at least one spoken-feedback service
 * is enabled. A listener tracks the manager's enabled flag in a second state. Each change of that
 * flag relaunches an effect that re-reads the spoken-feedback service list, so the returned state
 * follows services turning on or off with accessibility. Without an AccessibilityManager no
 * listener is registered and the result stays false.
 */
package unnamed

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.view.accessibility.AccessibilityManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
fun rememberAccessibilityState(): MutableState<Boolean> {
    val context = LocalContext.current
    val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager

    // Computed once per composition; later updates come only from the launched effect below.
    val isTalkBackEnabledState = remember {
        mutableStateOf(
            accessibilityManager?.isEnabled == true &&
                    accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN).isNotEmpty()
        )
    }

    val isTouchExplorationEnabledState = remember {
        mutableStateOf(accessibilityManager?.isEnabled == true)
    }

    accessibilityManager?.let { manager ->
        val observer = remember<(Boolean) -> Unit> {
            { isEnabled ->
                isTouchExplorationEnabledState.value = isEnabled
            }
        }
        // Keyed on the manager, so the listener is removed on dispose or before re-registering
        // with a different manager.
        DisposableEffect(manager) {
            val listener = AccessibilityManager.AccessibilityStateChangeListener(observer)
            manager.addAccessibilityStateChangeListener(listener)
            onDispose { manager.removeAccessibilityStateChangeListener(listener) }
        }
    }

    LaunchedEffect(isTouchExplorationEnabledState.value) {
        isTalkBackEnabledState.value = accessibilityManager?.let { manager ->
            manager.isEnabled == true &&
                    manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN).isNotEmpty()
        } ?: false
    }

    return isTalkBackEnabledState
}
