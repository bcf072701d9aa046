/*
 * Routes touch-exploration changes to whatever MultiTaskDispatcher it wraps. equals and hashCode
 * depend only on the owner, so a new wrapper around the same owner matches one that is already
 * registered. On a change, the dispatcher's kind picks the handler. Kind 10 passes the SearchBar
 * and the new state to SearchBar.a. Any other kind updates a TextFieldHolder's view, but only when
 * its text view exists and has input type 0.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import com.google.android.material.search.SearchBar;

import java.util.WeakHashMap;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final ListenerHolder2 owner;

    public TouchExplorationListener(ListenerHolder2 listener) {
        this.owner = listener;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TouchExplorationListener)) {
            return false;
        }
        TouchExplorationListener touchExplorationListener = (TouchExplorationListener) obj;
        return this.owner.equals(touchExplorationListener.owner);
    }

    @Override
    public final int hashCode() {
        return this.owner.hashCode();
    }

    @Override // android.view.accessibility.AccessibilityManager.TouchExplorationStateChangeListener
    public final void onTouchExplorationStateChanged(boolean z) {
        // The owner must be a MultiTaskDispatcher, or this cast throws ClassCastException.
        int i = ((MultiTaskDispatcher) this.owner).kind;
        Object obj = ((MultiTaskDispatcher) this.owner).target;
        switch (i) {
            case 10:
                SearchBar.a((SearchBar) obj, z);
                break;
            default:
                TextFieldHolder textFieldHolder = (TextFieldHolder) obj;
                TextView textView = textFieldHolder.textView;
                if (textView != null && textView.getInputType() == 0) {
                    // Example: exploration turning on passes 2 to zi6.d.s for the holder's view,
                    // and turning off passes 1.
                    int i2 = z ? 2 : 1;
                    WeakHashMap<View, ViewAnimatorHandle> weakHashMap = zi6.a_4;
                    zi6.d.s(textFieldHolder.view, i2);
                    break;
                }
                break;
        }
    }
}
