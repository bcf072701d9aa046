/*
 * A clickable text span that, on tap, starts the terms screen with an intent built from the
 * activity's trip.
 */
package unnamed;

import android.view.View;
import android.text.style.ClickableSpan;

import com.syralor.handset.trips.TripVoucherActivity;
import com.syralor.handset.ui.activities.login.TermsAndConditionsActivity;

/** The voucher's terms links: opens the rental terms of the voucher's trip. */
public class TermsClickSpan extends ClickableSpan {
    private final TripVoucherActivity activity;

    public TermsClickSpan(TripVoucherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        // The trip is read at tap time, so the terms match whatever trip the activity holds then.
        activity.startActivity(TermsAndConditionsActivity.intentFromTrip(activity, TripVoucherActivity.getTrip(activity)));
    }
}
