/*
 * Shows a BuiToast for alertView, driven by the controller's current value; reading value here
 * recomposes it whenever that state changes.
 */
package unnamed

import androidx.compose.foundation.layout.e
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

@Composable
fun ComposableSettingsContent(alertView: MessageProps, buiSnackbarController: MutableState<ToastState>) {
    BuiToast(modifier = Modifier.e(SpacingsLocal.current.padding), alertView = alertView, buiSnackbarController = buiSnackbarController.value)
}
