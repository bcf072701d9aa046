package unnamed;

import com.syralor.handset.bookingProcess.BookingSummaryActivity;
import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.search.ExtrasProtectionActivity;

/**
 * The summary's way to the protection step: the extras and protection screen opened from the
 * summary (request 400; its result refreshes the summary).
 */
public final class ProtectionCallbacks {
    public final BookingSummaryActivity activity;

    public ProtectionCallbacks(BookingSummaryActivity activity) {
        this.activity = activity;
    }

    public void openProtection(BookingSessionData data) {
        activity.startActivityForResult(ExtrasProtectionActivity.createIntent(activity, true, false, true), 400);
    }
}
