package unnamed;

import androidx.appcompat.view.ActionMode;

/**
 * Callbacks for when a support action mode is created, started and finished.
 */
public interface ActionModeCallbacks2 {
    void onSupportActionModeFinished(ActionMode actionMode);

    void onSupportActionModeStarted(ActionMode mode);

    ActionMode onWindowStartingSupportActionMode(ActionMode.Callback actionModeCallback);
}
