package unnamed;

import android.content.DialogInterface;

import com.syralor.handset.parkingBuddy.ParkingBuddyActivity;

/**
 * The parking buddy's confirm button: action 1 (clear the saved location) takes the car marker
 * away and forgets where the car stands.
 */
public final class ActivityDialogClickListener implements DialogInterface.OnClickListener {
    public final ParkingBuddyActivity activity;
    public final int action;

    public ActivityDialogClickListener(ParkingBuddyActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (action == 1) {
            activity.removeCarMarker();
        }
    }
}
