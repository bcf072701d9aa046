package unnamed;

import android.app.Activity;

/**
 * The answer to "driver not available" (too young or too old for the car): choose another driver
 * keeps the form open; search again goes back to the search results.
 */
public final class DriverUnavailableDialogListener implements AlertDialogFragment.ConfirmDialogListener {
    public final Activity activity;

    public DriverUnavailableDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClicked() {
    }

    @Override
    public void onNegativeClicked() {
        activity.startActivity(new BookingIntentResolver(activity).resolveIntent(AppState.BookingFlowStep.SEARCH_RESULT));
    }
}
