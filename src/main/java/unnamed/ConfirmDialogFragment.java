/*
 * Shows a yes-or-no question as an AlertDialog. Its texts and request code travel in the fragment
 * arguments, while the listener is held in a plain field. newInstance fills both, and createDialog
 * only forwards to it. onCreateDialog reads the arguments back when the dialog is built and wires
 * each button to the matching listener method with that request code.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

/**
 * A question with two answers: the left (negative) and the right (positive) button each tell the
 * listener, with the request code the dialog was made for, and close the dialog.
 */
public class ConfirmDialogFragment extends BaseDialogFragment {

    /** Told which button was pressed. */
    public interface ConfirmDialogListener {
        void onLeftClicked(int requestCode);

        void onRightClicked(int requestCode);
    }

    /**
     * These are the argument keys: newInstance writes each value and onCreateDialog reads it under
     * the same name, so renaming one side alone loses that value.
     */
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_LEFT = "left";
    private static final String ARG_RIGHT = "right";
    private static final String ARG_REQUEST_CODE = "request_code";

    public ConfirmDialogListener listener;

    public static ConfirmDialogFragment newInstance(String title, String message, String leftText, String rightText,
                                                    int requestCode, ConfirmDialogListener listener) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_LEFT, leftText);
        args.putString(ARG_RIGHT, rightText);
        args.putInt(ARG_REQUEST_CODE, requestCode);
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    public static ConfirmDialogFragment createDialog(String title, String message, String leftText, String rightText,
                                                     int requestCode, ConfirmDialogListener listener) {
        return newInstance(title, message, leftText, rightText, requestCode, listener);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // getInt gives 0 when the key is missing, so a fragment whose arguments lack it reports
        // request code 0.
        int requestCode = args.getInt(ARG_REQUEST_CODE);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setMessage(args.getString(ARG_MESSAGE))
                .setNegativeButton(args.getString(ARG_LEFT), (dialog, which) -> {
                    // The listener is not part of the arguments; with none set, a press only
                    // closes the dialog, as AlertDialog buttons do.
                    if (listener != null) {
                        listener.onLeftClicked(requestCode);
                    }
                })
                .setPositiveButton(args.getString(ARG_RIGHT), (dialog, which) -> {
                    if (listener != null) {
                        listener.onRightClicked(requestCode);
                    }
                });
        // A null or empty title leaves the title bar out instead of showing a blank one.
        if (!TextUtils.isEmpty(args.getString(ARG_TITLE))) {
            builder.setTitle(args.getString(ARG_TITLE));
        }
        return builder.create();
    }
}
