/*
 * Declares a BaseListener callback with a single no-argument cancel notification.
 */
package unnamed;

public interface CancelListener extends BaseListener {
    void onCancel();
}
