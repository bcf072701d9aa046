package unnamed;

import android.content.DialogInterface;

import com.syralor.handset.account.DriverDetailsActivity;

/**
 * Forwards any dialog button press to DriverDetailsActivity.discardAndGoBack. The button index is
 * ignored.
 */
public final class DriverDetailsDialogClickListener implements DialogInterface.OnClickListener {
    public final DriverDetailsActivity activity;

    public DriverDetailsDialogClickListener(DriverDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        DriverDetailsActivity.discardAndGoBack(this.activity);
    }
}
