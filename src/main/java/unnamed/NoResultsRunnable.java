package unnamed;

import com.syralor.handset.amend.AmendVehicleActivity;

/** Tells the user that the change-car search found no cars. */
public final class NoResultsRunnable implements Runnable {
    public final AmendVehicleActivity activity;
    public final String message;

    public NoResultsRunnable(AmendVehicleActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.showErrorMessage(message);
    }
}
