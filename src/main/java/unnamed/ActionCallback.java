/*
 * Single-method callback that runs an action with no arguments and no result.
 */
package unnamed;

public interface ActionCallback {
    void invoke();
}
