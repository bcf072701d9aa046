/*
 * Key handler that turns key events from a physical D-pad into focus moves, and turns the centre
 * key into showing dialogHolder's keyboard. A true result marks the event as consumed. Other keys,
 * devices and event types return false.
 */
package unnamed

import android.view.InputDevice
import android.view.KeyEvent

class DpadKeyEventHandler(
    private val focusMover: FocusMover,
    private val dialogHolder: SuspendFlagProvider
) : LambdaBase(1), Transform<ComposeKeyEvent, Boolean> {

    override fun invoke(event: ComposeKeyEvent): Boolean {
        val keyEvent = event.nativeKeyEvent
        // Only key events from a physical D-pad are handled.
        val deviceNonNull = keyEvent.device ?: return false
        // Events are passed on unhandled when the device lacks the D-pad source, when the device
        // is virtual, or when the event type does not equal 2.
        if (!deviceNonNull.supportsSource(InputDevice.SOURCE_DPAD)
            || deviceNonNull.isVirtual
            || !typeEquals(keyEventType(keyEvent), 2)
        ) return false

        return when {

            // Up, down, left and right call moveFocus with 5, 6, 3 and 4; the handler returns
            // whatever moveFocus returns.
            isKey(KeyEvent.KEYCODE_DPAD_UP, keyEvent) -> {
                focusMover.moveFocus(5)
            }

            isKey(KeyEvent.KEYCODE_DPAD_DOWN, keyEvent) -> {
                focusMover.moveFocus(6)
            }

            isKey(KeyEvent.KEYCODE_DPAD_LEFT, keyEvent) -> {
                focusMover.moveFocus(3)
            }

            isKey(KeyEvent.KEYCODE_DPAD_RIGHT, keyEvent) -> {
                focusMover.moveFocus(4)
            }

            // The centre key always consumes the event, even when keyboard is null and nothing is
            // shown.
            isKey(KeyEvent.KEYCODE_DPAD_CENTER, keyEvent) -> {
                dialogHolder.keyboard?.show()
                true
            }

            else -> false
        }
    }
}
