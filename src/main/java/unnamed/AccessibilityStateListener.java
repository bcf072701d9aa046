/*
 * Forwards accessibility state changes from AccessibilityManager to a Transform callback, boxing
 * the enabled flag as a Boolean.
 */
package unnamed;

import android.view.accessibility.AccessibilityManager;

public final class AccessibilityStateListener implements AccessibilityManager.AccessibilityStateChangeListener {
    public final Transform callback;

    public AccessibilityStateListener(Transform callback) {
        this.callback = callback;
    }

    @Override
    public final void onAccessibilityStateChanged(boolean z) {
        this.callback.invoke(Boolean.valueOf(z));
    }
}
