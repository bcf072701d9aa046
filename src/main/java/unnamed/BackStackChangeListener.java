package unnamed;

import androidx.fragment.app.FragmentManager;

import com.syralor.handset.location.LocationPickerActivity;

/**
 * Watches the picker's fragment back stack: once going back has removed the country list too,
 * nothing is left to show and the picker closes without a result.
 */
public final class BackStackChangeListener implements FragmentManager.OnBackStackChangedListener {

    public final LocationPickerActivity activity;

    public BackStackChangeListener(LocationPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
        if (activity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
            activity.finish();
        }
    }
}
