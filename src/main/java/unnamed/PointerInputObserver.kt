/*
 * Builds, once per instance, a modifier that routes pointer gestures into two handlers and shows
 * the selection hover icon. Both handlers share the handle, the registrar and a state provider
 * that wraps this object. When remembered, it subscribes to the registrar.
 */
package unnamed

import androidx.compose.runtime.RememberObserver
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerHoverIcon
import androidx.compose.ui.input.pointer.pointerInput

class PointerInputObserver(
    val handle: Long,
    val registrar: SelectionRegistrar,
    val color: Long,
) : RememberObserver {

    /**
     * Starts as Empty and stays mutable so its current start and end can be read after
     * construction.
     */
    var anchors: AnchorState = AnchorState.Empty

    val modifier: Modifier

    init {
        val stateProvider = ObserverStateProvider(this)
        val drawObserver = DragGestureHandler(
            handle,
            registrar,
            stateProvider
        )
        val dragObserver = PointerGestureHandler(
            handle,
            registrar,
            stateProvider
        )
        // The two handlers serve as pointerInput keys and never change after init, so the gesture
        // block is not restarted for this instance.
        modifier = Modifier
            .pointerInput(dragObserver, drawObserver) {
                selectionGestureInput(dragObserver, drawObserver)
            }
            .pointerHoverIcon(selectionPointerIcon, overrideDescendants = false)
    }

    override fun onAbandoned() {}
    override fun onForgotten() {}
    override fun onRemembered() {
        val startProvider = { anchors.start }
        val endProvider = { anchors.end }
        registrar.subscribe()
    }
}
