/*
 * Performs the text-handle-move haptic feedback on the given view each time perform is called.
 */
package unnamed

import android.view.HapticFeedbackConstants
import android.view.View

internal class HapticFeedbackPerformer(
        private val view: View
) : HapticPerformer {

    override fun perform() {
        view.performHapticFeedback(HapticFeedbackConstants.TEXT_HANDLE_MOVE)
    }

}
