package unnamed;

import androidx.fragment.app.FragmentManager;

import com.syralor.datepickernew.R;

/**
 * Explains a blocked permission: a dialog with the rationale whose right button leads to the app's
 * settings (through the callback).
 */
public final class RationaleHelper {
    private RationaleHelper() {
    }

    public static void showRationale(BaseLoginActivity activity, FragmentManager fragmentManager, String rationale, int requestCode,
                                     ConfirmDialogFragment.ConfirmDialogListener callback) {
        ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance("", rationale, activity.getString(R.string.androidp_preload_cancel),
                activity.getString(R.string.androidp_preload_settings), requestCode, callback);
        HandsetUtils.runOnHandler(activity, dialog, fragmentManager);
    }
}
