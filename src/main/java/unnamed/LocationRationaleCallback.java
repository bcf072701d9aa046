package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

/**
 * The buttons of the location rationale on the places map: the right one opens the app's system
 * settings, where a blocked location permission can be granted; the left one only closes the dialog.
 */
public final class LocationRationaleCallback implements ConfirmDialogFragment.ConfirmDialogListener {
    public final Fragment fragment;

    public LocationRationaleCallback(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLeftClicked(int requestCode) {
    }

    @Override
    public void onRightClicked(int requestCode) {
        if (fragment.getActivity() != null) {
            fragment.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", fragment.getActivity().getPackageName(), null)));
        }
    }
}
