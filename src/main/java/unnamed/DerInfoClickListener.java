/*
 * A click handler bound to one voucher screen: each click starts the full protection details
 * screen over it, built from that screen's trip JSON.
 */
package unnamed;

import android.view.View;

import com.syralor.handset.trips.FullProtectionInformationActivity;
import com.syralor.handset.trips.TripVoucherActivity;

/** Opens the full protection information for the voucher's trip. */
public class DerInfoClickListener implements View.OnClickListener {
    private final TripVoucherActivity activity;

    public DerInfoClickListener(TripVoucherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The trip JSON is read at click time, not when the listener is built.
        activity.startActivity(FullProtectionInformationActivity.createIntent(activity, TripVoucherActivity.getTripJson(activity)));
    }
}
