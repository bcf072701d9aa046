package unnamed;

import com.syralor.handset.bookingProcess.booking.BookingActivity;

import io.reactivex.functions.Consumer;

/**
 * The booking screen's failed card vault (variant 0: token re-authorisation, 1: new token) and
 * amend (variant 2) requests: each ends on the payment error message.
 */
public final class BookingErrorConsumer implements Consumer<Throwable> {
    public final BookingActivity activity;
    public final int variant;

    public BookingErrorConsumer(BookingActivity activity, int variant) {
        this.activity = activity;
        this.variant = variant;
    }

    @Override
    public final void accept(Throwable error) {
        Logger3.logError("BookingActivity", "request " + variant + " failed: " + error, false);
        activity.showUnknownErrorDialog();
    }
}
