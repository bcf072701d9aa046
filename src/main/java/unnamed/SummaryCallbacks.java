package unnamed;

import com.syralor.handset.bookingProcess.PaymentDetailsActivity;
import com.syralor.handset.bookingProcess.components.PayableTodayViewImpl;
import com.syralor.handset.model.response.Currency;

/**
 * The payment screen's booking-summary click (the summary opens for a result under request code
 * 200), and the consumer of the currency a post-booking payment loads first.
 */
public final class SummaryCallbacks implements PayableTodayViewImpl.OnBookingSummaryClickListener, ThrowingConsumer<Currency> {
    public final PaymentDetailsActivity activity;

    public SummaryCallbacks(PaymentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBookingSummaryClick() {
        activity.startActivityForResult(activity.navigator.resolveTwoStepIntent(AppState.BookingFlowStep.NEW_CARD_DETAILS, AppState.BookingFlowStep.SUMMARY), 200);
    }

    /** The loaded currency is kept before the content is built, so that prices use it. */
    @Override
    public void accept(Currency currency) {
        activity.hideLoadingFragment();
        activity.currency = currency;
        activity.startBookingFlow();
    }
}
