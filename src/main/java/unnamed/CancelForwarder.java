/*
 * Forwards a cancel to the owning GooglePayRequester's listener as read at call time, doing
 * nothing when none is set.
 */
package unnamed;

public final class CancelForwarder implements CancelListener {
    public final GooglePayRequester owner;

    public CancelForwarder(GooglePayRequester owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel() {
        GooglePayRequester owner = this.owner;
        GooglePayResultListener resultListener = owner.listener;
        if (resultListener != null) {
            resultListener.onCancel();
        }
    }
}
