/*
 * Holds toast content and renders it with ToastSheetContent when composed.
 */
package unnamed

import androidx.compose.runtime.Composable

class ToastLayoutContent(private val content: ToastModel.Content) {
    @Composable
    fun Content() {
        ToastSheetContent(content)
    }
}
