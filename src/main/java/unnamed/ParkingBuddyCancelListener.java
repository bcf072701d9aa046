/*
 * Dialog button handler that cancels the dialog whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

public final class ParkingBuddyCancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
