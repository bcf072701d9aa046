package unnamed;

import android.content.DialogInterface;

import com.syralor.handset.bookingProcess.AndroidPayConfirmationActivity;

/**
 * The Play services error dialog of the wallet confirmation: cancelling it leaves the screen.
 */
public final class ErrorDialogListener implements DialogInterface.OnCancelListener {
    public final AndroidPayConfirmationActivity activity;

    public ErrorDialogListener(AndroidPayConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
