/*
 * Builds a one-button alert whose whole setup travels in the fragment's argument bundle, so a
 * dialog the system recreates keeps the same texts, gravity and request code. newInstance writes
 * the bundle; onCreateDialog reads it back and wires the positive button to the host activity.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

/**
 * A header, a body and an OK button. OK tells the host activity, when it is a ResultListener, the
 * request code the dialog was made for; the body is aligned by the given gravity.
 */
public class DialogWithTextAndTwoButtons extends BaseDialogFragment {

    /** Told that the dialog was confirmed. */
    public interface ResultListener {
        void onDialogResult(int requestCode);
    }

    /**
     * Argument keys; newInstance and onCreateDialog must use the same strings, or the reads find
     * nothing.
     */
    private static final String ARG_TITLE = "args.title_text";
    private static final String ARG_BODY = "args.body_text";
    private static final String ARG_OK = "args.button_ok_text";
    private static final String ARG_GRAVITY = "args.gravity";
    private static final String ARG_REQUEST_CODE = "args.request_code";

    public static DialogWithTextAndTwoButtons newInstance(String title, String body, String okText, int gravity, int requestCode) {
        DialogWithTextAndTwoButtons dialog = new DialogWithTextAndTwoButtons();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_BODY, body);
        args.putString(ARG_OK, okText);
        args.putInt(ARG_GRAVITY, gravity);
        args.putInt(ARG_REQUEST_CODE, requestCode);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // Read once here and captured by the button's lambda; a bundle without the key gives 0.
        int requestCode = args.getInt(ARG_REQUEST_CODE);
        TextView body = new TextView(requireContext());
        body.setText(args.getString(ARG_BODY));
        // Gravity.START is only a fallback for a bundle without the key, since newInstance always
        // stores one.
        body.setGravity(args.getInt(ARG_GRAVITY, Gravity.START));
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString(ARG_TITLE))
                .setView(body)
                .setPositiveButton(args.getString(ARG_OK), (d, which) -> {
                    // The activity is looked up at click time, so after a rotation the current
                    // activity gets the result; a host that is not a ResultListener gets nothing,
                    // and the dialog still closes.
                    if (getActivity() instanceof ResultListener) {
                        ((ResultListener) getActivity()).onDialogResult(requestCode);
                    }
                })
                .create();
    }
}
