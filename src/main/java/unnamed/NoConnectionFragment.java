package unnamed;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.syralor.handset.R;

/** Tells the user that there is no internet connection, so the screen can't send its request. */
public class NoConnectionFragment extends DialogFragment {

    /** A screen that shows this message. */
    public interface Listener {
    }

    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.androidp_preload_no_internet_connection)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
