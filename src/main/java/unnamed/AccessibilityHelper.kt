/*
 * Passes a list of extra-data keys to an accessibility node, marking them as available.
 */
package unnamed

import android.annotation.TargetApi
import android.os.Build
import android.view.accessibility.AccessibilityNodeInfo

object AccessibilityHelper {

    /**
     * Callers must check for API 26 or later, because the annotation only silences lint.
     */
    @TargetApi(Build.VERSION_CODES.O)
    fun setExtraData(info: AccessibilityNodeInfo, list: List<String>) {
        info.setAvailableExtraData(list)
    }
}
