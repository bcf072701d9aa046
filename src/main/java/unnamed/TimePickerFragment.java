/*
 * Base for a time picker dialog fragment that keeps its selection listener in a static field.
 * newInstance stores the listener and packs the type, title and two Calendar values into the
 * arguments. onDestroy clears the listener unless the activity is changing configuration. The
 * field is static, so only one listener exists at a time and each newInstance call replaces it.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import java.util.Calendar;

public abstract class TimePickerFragment extends androidx.fragment.app.f {
    public static TimeSelectedListener listener;

    @Override // androidx.fragment.app.f
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        // Feature 1 is Window.FEATURE_NO_TITLE, which removes the dialog's title bar.
        dialog.requestWindowFeature(1);
        return dialog;
    }

    @Override // androidx.fragment.app.f
    public void onDestroy() {
        super.onDestroy();
        // A picker recreated with its activity is not made again by newInstance, so it keeps the
        // listener.
        if (getActivity() == null || !getActivity().isChangingConfigurations()) {
            listener = null;
        }
    }

    /**
     * offset is stored under the key "type".
     */
    public static TimePickerDialogFragment newInstance(int offset, String title, Calendar preselectedTime, Calendar pickUpTime, TimeSelectedListener timeSelectedListener) {
        TimePickerDialogFragment timePickerDialogFragment = new TimePickerDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", offset);
        bundle.putString("title", title);
        bundle.putSerializable("preselectedTime", preselectedTime);
        bundle.putSerializable("pickUpTime", pickUpTime);
        timePickerDialogFragment.setArguments(bundle);
        listener = timeSelectedListener;
        return timePickerDialogFragment;
    }

    public interface TimeSelectedListener {
    }
}
