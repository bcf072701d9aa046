/*
 * Callback contract for booking list rows, keyed by position: binding or attaching a
 * BookingEventCallback, clearing, enabling, selecting and cancelling a row, plus screen tracking.
 * BookingEventCallback reports a cancel, or a result with two ints and a server-error flag.
 */
package unnamed;

import com.syralor.network.requests.gson.MicroConversionEvent;

public interface BookingEventListener {
    void bindCallback(final int position, final BookingEventCallback cancelCallback);

    void attachCallback(final int position, final BookingEventCallback cancelCallback);

    void onClear(final int position);

    boolean isEnabled(final int position);

    void setSelected(final int position, final boolean cancelInProgress);

    void onCancel(final int position);

    void trackScreen(final int resource, final MicroConversionEvent.TripListScreen tripListScreen);

    interface BookingEventCallback {
        void onCancel();

        void onResult(int resource, int echoNeverError, boolean hasServerError);
    }
}
