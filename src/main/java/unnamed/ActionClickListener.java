package unnamed;

import android.content.Intent;
import android.view.View;

import com.syralor.handset.home.HomeActivity;
import com.syralor.handset.model.response.Trip;
import com.syralor.handset.trips.TripVoucherActivity;

/**
 * The voucher's action button: a cancelled booking goes back to the search; a quote or a booking
 * that still needs paying goes on to payment.
 */
public class ActionClickListener implements View.OnClickListener {
    private final TripVoucherActivity activity;
    private final Trip trip;

    public ActionClickListener(TripVoucherActivity activity, Trip trip) {
        this.activity = activity;
        this.trip = trip;
    }

    @Override
    public void onClick(View view) {
        if (TripVoucherActivity.isCancelled(activity)) {
            activity.startActivity(new Intent(activity, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else if (TripVoucherActivity.isQuote(activity) || TripVoucherActivity.isPaymentRequired(activity)) {
            TripVoucherActivity.startPayment(activity, trip, activity.derAddedToVoucher, activity.fullProtection);
        }
    }
}
