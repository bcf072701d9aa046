/*
 * One click listener for two kinds of button, chosen by constructor. The voucher constructor keeps
 * the activity and its protection text view, while the binding constructor keeps only the
 * ExtrasProtectionView. onClick picks its path by whether protectionView is set.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.syralor.handset.search.components.ExtrasProtectionView;
import com.syralor.handset.search.components.ExtrasProtectionView_ViewBinding;
import com.syralor.handset.trips.TripVoucherActivity;

/**
 * An "add protection" button: the voucher's adds the offered excess protection to the booking;
 * the protection offer's (ExtrasProtectionView) takes the protection.
 */
public class AddProtectionClickListener implements View.OnClickListener {
    private final TripVoucherActivity activity;
    private final TextView fullProtection;
    private final ExtrasProtectionView protectionView;

    public AddProtectionClickListener(TripVoucherActivity activity, TextView fullProtection) {
        this.activity = activity;
        this.fullProtection = fullProtection;
        this.protectionView = null;
    }

    /**
     * The binding argument is not kept, only the protection view.
     */
    public AddProtectionClickListener(ExtrasProtectionView_ViewBinding binding, ExtrasProtectionView protectionView) {
        this.activity = null;
        this.fullProtection = null;
        this.protectionView = protectionView;
    }

    @Override
    public void onClick(View view) {
        // protectionView is non-null only from the binding constructor. The other path hands the
        // stored activity and text view to the static onAddDerClicked.
        if (protectionView != null) {
            protectionView.handleButtons(view);
        } else {
            TripVoucherActivity.onAddDerClicked(activity, fullProtection);
        }
    }
}
