/*
 * Ends a location picker's loading state by hiding its progress bar and showing its secondary
 * view. Like any code that changes views, it must run on the UI thread.
 */
package unnamed;

import android.view.View;

import com.syralor.handset.R;
import com.syralor.handset.location.LocationPickerActivity;

@SuppressWarnings("WeakerAccess")
public final class HideLoadingRunnable implements Runnable {

    public final LocationPickerActivity activity;

    public HideLoadingRunnable(LocationPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressBar.setVisibility(View.GONE);
        activity.findViewById(R.id.secondaryView).setVisibility(View.VISIBLE);
    }

}
