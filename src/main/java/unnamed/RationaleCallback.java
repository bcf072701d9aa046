package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The buttons of a permission rationale: the right one opens the app's system settings, where a
 * blocked permission can be granted; the left one only closes the dialog.
 */
public final class RationaleCallback implements ConfirmDialogFragment.ConfirmDialogListener {
    public final CalendarHelper.CalendarPermissionListener listener;

    public RationaleCallback(CalendarHelper.CalendarPermissionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLeftClicked(int requestCode) {
    }

    @Override
    public void onRightClicked(int requestCode) {
        BaseActivity activity = listener.activity.get();
        if (activity != null) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        }
    }
}
