package unnamed;

import android.view.View;
import android.widget.TextView;

import com.syralor.handset.trips.TripVoucherActivity;

/** The voucher's "add protection" button: adds the offered excess protection to the booking. */
public class AddProtectionClickListener implements View.OnClickListener {
    private final TripVoucherActivity activity;
    private final TextView fullProtection;

    public AddProtectionClickListener(TripVoucherActivity activity, TextView fullProtection) {
        this.activity = activity;
        this.fullProtection = fullProtection;
    }

    @Override
    public void onClick(View view) {
        TripVoucherActivity.onAddDerClicked(activity, fullProtection);
    }
}
