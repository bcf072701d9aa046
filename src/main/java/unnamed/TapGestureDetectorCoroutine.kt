/*
 * Recognises one tap, double tap or long press from pointer input and reports it through the
 * optional callbacks. It also drives pressScope through reset, release and cancel, and calls
 * onPress for each press. Press-state updates and onPress run in coroutines launched on scope, so
 * reading pointer events never waits for them. When onDoubleTap is set, a tap is reported only
 * after the double-tap wait ends without a second press.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException

class TapGestureDetectorCoroutine(
    private val scope: LaunchScope,
    private val onPress: suspend PressScope.(PointerOffset) -> Unit,
    private val onLongPress: Transform<PointerOffset, Unit>?,
    private val onDoubleTap: Transform<PointerOffset, Unit>?,
    private val onTap: Transform<PointerOffset, Unit>?,
    private val pressScope: PressScopeState
) {

    // Handles one gesture: a press followed by a tap, a long press or a double tap.
    suspend fun invoke(pointerScope: PointerEventScopeProviderImpl) {
        with(pointerScope) {
            val down = awaitFirstDown()
            down.consume()
            scope.launch { pressScope.reset() }
            if (onPress !== NoPressGesture) {
                scope.launch { onPress(pressScope, down.position) }
            }
            // Without a long press handler the timeout is effectively infinite.
            val longPressTimeout =
                if (onLongPress != null) viewConfiguration.longPressTimeout() else Long.MAX_VALUE / 2
            var upOrCancel: PointerChange? = null
            try {
                upOrCancel = withTimeout(longPressTimeout) { awaitUpOrCancellation() }
                // A null result means the pointer was cancelled: pressScope is cancelled and no
                // tap fires.
                if (upOrCancel == null) {
                    scope.launch { pressScope.cancel() }
                } else {
                    upOrCancel.consume()
                    scope.launch { pressScope.release() }
                }
            } catch (e: PointerEventTimeoutCancellationException) {
                // On timeout the long press fires at the down position and the remaining events
                // are consumed. upOrCancel stays null, so the method returns below without a tap.
                onLongPress?.invoke(down.position)
                consumeUntilUp()
                scope.launch { pressScope.release() }
            }

            if (upOrCancel == null) {
                return
            }
            val firstUp: PointerChange = upOrCancel
            // Without a double-tap handler there is nothing to wait for, so the tap fires on the
            // first up.
            if (onDoubleTap == null) {
                onTap?.invoke(firstUp.position)
                return
            }

            // Waits up to doubleTapTimeout for a second down after firstUp; if none comes, it is a
            // single tap.
            val secondDown = withTimeoutOrNull(viewConfiguration.doubleTapTimeout()) { awaitSecondDown(firstUp) }
            if (secondDown == null) {
                onTap?.invoke(firstUp.position)
                return
            }
            scope.launch { pressScope.reset() }
            if (onPress !== NoPressGesture) {
                scope.launch { onPress(pressScope, secondDown.position) }
            }
            try {
                withTimeout(longPressTimeout) {
                    // An up on the second press completes the double tap at that up's position; a
                    // cancel falls back to a single tap at firstUp.
                    val secondUp = awaitUpOrCancellation()
                    if (secondUp != null) {
                        secondUp.consume()
                        scope.launch { pressScope.release() }
                        onDoubleTap.invoke(secondUp.position)
                    } else {
                        scope.launch { pressScope.cancel() }
                        onTap?.invoke(firstUp.position)
                    }
                }
            } catch (e: PointerEventTimeoutCancellationException) {
                // If the second press is held past the timeout, the first tap is reported and then
                // a long press at the second down.
                onTap?.invoke(firstUp.position)
                onLongPress?.invoke(secondDown.position)
                consumeUntilUp()
                scope.launch { pressScope.release() }
            }
        }
    }
}
