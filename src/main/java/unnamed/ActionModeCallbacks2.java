package unnamed;

/**
 * Callbacks for when a support action mode is created, started and finished.
 */
public interface ActionModeCallbacks2 {
    void onSupportActionModeFinished(ActionModeBase actionMode);

    void onSupportActionModeStarted(ActionModeBase mode);

    ActionModeBase onWindowStartingSupportActionMode(ActionModeBase.ActionModeCallback actionModeCallback);
}
