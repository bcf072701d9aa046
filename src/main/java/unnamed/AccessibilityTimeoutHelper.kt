/*
 * Returns the accessibility manager's recommended timeout for timed UI, given a default timeout in
 * milliseconds and content flags.
 */
package unnamed

import android.view.accessibility.AccessibilityManager

object AccessibilityTimeoutHelper {
    fun getTimeoutMillis(accessibilityManager: AccessibilityManager, originalTimeout: Int, uiContentFlags: Int): Int {
        return accessibilityManager.getRecommendedTimeoutMillis(originalTimeout, uiContentFlags)
    }
}
