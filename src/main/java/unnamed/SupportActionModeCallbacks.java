/*
 * Callbacks for when a support action mode starts and finishes, plus a hook that may supply the
 * ActionMode for a callback.
 */
package unnamed;

import androidx.appcompat.view.ActionMode;

public interface SupportActionModeCallbacks {
    void onSupportActionModeFinished(ActionMode actionMode);

    void onSupportActionModeStarted(ActionMode mode);

    ActionMode onWindowStartingSupportActionMode(ActionMode.Callback actionModeCallback);
}
