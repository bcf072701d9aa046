/*
 * Keeps the delegate's cached list of enabled accessibility services in step with the system,
 * refreshing or emptying it on each accessibility on/off change.
 */
package unnamed;

import android.view.accessibility.AccessibilityManager;

public final class AccessibilityStateListener2 implements AccessibilityManager.AccessibilityStateChangeListener {
    public final androidx.compose.ui.platform.a delegate;

    public AccessibilityStateListener2(androidx.compose.ui.platform.a delegate) {
        this.delegate = delegate;
    }

    @Override // android.view.accessibility.AccessibilityManager.AccessibilityStateChangeListener
    public final void onAccessibilityStateChanged(boolean enabled) {
        androidx.compose.ui.platform.a delegate = this.delegate;
        // -1 sets every feedback-type bit, so services of all feedback types are listed; when
        // disabled the shared empty default is stored and nothing is queried.
        delegate.g_3 = enabled ? delegate.d_3.getEnabledAccessibilityServiceList(-1) : DefaultValues.EMPTY;
    }
}
