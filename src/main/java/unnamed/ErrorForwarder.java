/*
 * Passes each reported error to whatever listener the owning GooglePayRequester holds at that
 * moment; when that listener is null, the error is dropped.
 */
package unnamed;

import java.util.Objects;

public final class ErrorForwarder implements ErrorListener {
    public final GooglePayRequester owner;

    public ErrorForwarder(GooglePayRequester googlePayRequester) {
        owner = googlePayRequester;
    }

    @Override
    public final void onError(Exception exception) {
        GooglePayRequester requester = owner;
        GooglePayResultListener googlePayResultListener = requester.listener;
        if (googlePayResultListener != null) {
            // A null exception throws here before the listener is reached, so listeners never
            // receive null.
            Objects.requireNonNull(exception);
            googlePayResultListener.onError(exception);
        }
    }
}
