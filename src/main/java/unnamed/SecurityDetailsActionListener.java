/*
 * Relays two events to SecurityDetailsActivity: a booking summary click moves on to the summary
 * step, and an error passed to accept hides the loading fragment and rebuilds the views.
 */
package unnamed;

import com.syralor.handset.bookingProcess.SecurityDetailsActivity;
import com.syralor.handset.bookingProcess.components.PayableTodayViewImpl;

public final class SecurityDetailsActionListener implements PayableTodayViewImpl.OnBookingSummaryClickListener, ThrowingConsumer {
    public final SecurityDetailsActivity activity;

    public SecurityDetailsActionListener(SecurityDetailsActivity securityDetailsActivity) {
        this.activity = securityDetailsActivity;
    }

    @Override
    public final void onBookingSummaryClick() {
        int initialValue = SecurityDetailsActivity.INITIAL_VALUE;
        SecurityDetailsActivity securityDetailsActivity = this.activity;
        // Card details are filled before the next-step intent, CCV to SUMMARY, is started with
        // request code 200.
        securityDetailsActivity.fillCardDetails();
        securityDetailsActivity.startActivityForResult(securityDetailsActivity.navigator.resolveTwoStepIntent(AppState.BookingFlowStep.CCV, AppState.BookingFlowStep.SUMMARY), 200);
    }

    @Override
    public final void accept(Object obj) {
        // The object must be a Throwable or the cast throws; the error itself is not otherwise
        // used.
        Throwable error = (Throwable) obj;
        int initialValue = SecurityDetailsActivity.INITIAL_VALUE;
        SecurityDetailsActivity securityDetailsActivity = this.activity;
        securityDetailsActivity.hideLoadingFragment();
        securityDetailsActivity.setupViews();
    }
}
