package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.lifecycle.Observer;

import com.syralor.datepickernew.R;

/**
 * Hides a payment screen's Google Pay button while the Google Pay flow loads. kind 0 is the card
 * selection's continue button, kind 1 the payment details' pay-now view.
 */
public final class VisibilityConsumer implements Observer<LoadingState> {
    public final Activity activity;
    public final int kind;

    public VisibilityConsumer(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(LoadingState state) {
        View button = activity.findViewById(kind == 0 ? R.id.continue_button : R.id.fragment_payment_details_pay_now);
        if (button != null) {
            button.setVisibility(state.isLoading() ? View.GONE : View.VISIBLE);
        }
    }
}
