/*
 * Dialog button listener that cancels the dialog whichever button is pressed.
 */
package unnamed;

import android.content.DialogInterface;

public final class CancelClickListener implements android.content.DialogInterface.OnClickListener{
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
};
