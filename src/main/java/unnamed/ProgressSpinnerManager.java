package unnamed;

import android.content.Context;
import android.view.View;

/** The one loading indicator shown over a screen while a request runs (the screen's loading view). */
public class ProgressSpinnerManager {
    public static ProgressSpinnerManager instance;
    public static boolean spinnerVisible;
    private BaseLoginActivity activity;

    public static ProgressSpinnerManager getInstance() {
        if (instance == null) {
            instance = new ProgressSpinnerManager();
        }
        return instance;
    }

    /** Shows the loading view with message over activity; the covered view and kind are not used. */
    public void showSpinnerWithoutSales(Context context, BaseLoginActivity activity, View covered, String message, int kind) {
        this.activity = activity;
        activity.showLoadingFragment(LoadingFragmentFactory.LoadingType.GENERIC, message);
        spinnerVisible = true;
    }

    public void hideSpinner() {
        if (activity != null && spinnerVisible) {
            activity.hideLoadingFragment();
        }
        spinnerVisible = false;
        activity = null;
    }
}
