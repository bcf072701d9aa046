/*
 * Builds a non-cancelable alert dialog with a message above a progress spinner. newInstance keeps
 * the message in the fragment's arguments, and onCreateDialog reads it back from there.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A dialog that shows a message and a spinner while a request runs; the screen dismisses it.
 */
public class LoadingDialogFragment extends DialogFragment {
    private static final String ARG_MESSAGE = "message";

    public static LoadingDialogFragment newInstance(String message) {
        LoadingDialogFragment fragment = new LoadingDialogFragment();
        Bundle args = new Bundle();
        // Arguments survive the fragment being recreated, so the message comes back after a
        // configuration change.
        args.putString(ARG_MESSAGE, message);
        fragment.setArguments(args);
        // Back presses and outside taps do nothing; only a dismiss from code closes it.
        fragment.setCancelable(false);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(requireArguments().getString(ARG_MESSAGE))
                .setView(new ProgressBar(requireContext()))
                .create();
    }
}
