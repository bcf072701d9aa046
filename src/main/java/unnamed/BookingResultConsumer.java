package unnamed;

import com.syralor.cardvaultservice.entity.CardVaultEntity;
import com.syralor.handset.bookingProcess.booking.BookingActivity;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * The booking screen's successful card vault and amend answers. variant 0: the stored card's token
 * was re-authorised; 1: the entered card got a token, which the booking's card keeps; both go on to
 * payment. 2: the amend request was confirmed, which ends like a successful booking.
 */
public final class BookingResultConsumer implements Action, Consumer<Object> {
    public final BookingActivity activity;
    public final int variant;

    public BookingResultConsumer(BookingActivity activity, int variant) {
        this.activity = activity;
        this.variant = variant;
    }

    @Override
    public final void run() {
        accept(null);
    }

    @Override
    public final void accept(Object result) {
        switch (variant) {
            case 1:
                AppState.get(activity).booking.getmCard().setToken(((CardVaultEntity) result).getToken());
                activity.proceedToPayment();
                return;
            case 2:
                activity.handleBookingResult(0, AppState.get(activity).booking);
                return;
            default:
                activity.proceedToPayment();
        }
    }
}
