/*
 * Registers or unregisters a ListenerHolder2 for touch exploration state changes by wrapping it in
 * a new TouchExplorationListener, returning the AccessibilityManager's boolean result.
 */
package unnamed;

import android.view.accessibility.AccessibilityManager;

public final class AccessibilityTouchListeners {

    public static boolean addTouchListener(AccessibilityManager am, final ListenerHolder2 listener) {
        return am.addTouchExplorationStateChangeListener(new TouchExplorationListener(listener));
    }

    public static boolean removeTouchListener(AccessibilityManager am, final ListenerHolder2 listener){
        return am.removeTouchExplorationStateChangeListener(new TouchExplorationListener(listener));
    }

}
