/*
 * Keeps the callbacks, experiments, session data and protection info it is given. attached tells
 * whether BasePresenter currently holds a view, and openProtection forwards the session data to
 * the callbacks.
 */
package unnamed;

import com.syralor.handset.model.other.BookingSessionData;

/** Presenter of the booking summary's protection row; its info action opens the protection step. */
public final class BookingProtectionPresenter extends BasePresenter<SummaryItemActions> {
    public final ProtectionCallbacks callbacks;
    public final ExperimentsProvider experiments;
    public final BookingSessionData data;
    public final ProtectionInfo info;

    public BookingProtectionPresenter(ProtectionCallbacks callbacks, ExperimentsProvider experiments,
            BookingSessionData data, ProtectionInfo info) {
        super(1);
        this.callbacks = callbacks;
        this.experiments = experiments;
        this.data = data;
        this.info = info;
    }

    public boolean attached() {
        return getView() != null;
    }

    public void openProtection() {
        // The whole session is passed, not the protection info.
        callbacks.openProtection(data);
    }
}
