/*
 * The title, message, button labels and cancelable flag travel in the fragment's arguments:
 * newInstance writes them and onCreateDialog reads them back, so they outlast the fragment being
 * recreated. The listener is a plain field the caller sets after creation and is not in the
 * arguments.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A question with a positive and a negative answer (the message may be styled text); each button
 * tells the listener and closes the dialog. A dialog that is not cancelable must be answered.
 */
public class AlertDialogFragment extends DialogFragment {

    /** Told which answer was chosen. */
    public interface ConfirmDialogListener {
        void onPositiveClicked();

        void onNegativeClicked();
    }

    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_POSITIVE = "positive";
    private static final String ARG_NEGATIVE = "negative";
    private static final String ARG_CANCELABLE = "cancelable";

    public ConfirmDialogListener listener;

    public static AlertDialogFragment newInstance(String title, CharSequence message, String positiveText,
                                                  String negativeText, boolean cancelable) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        // putCharSequence keeps the spans of styled text, which putString would drop.
        args.putCharSequence(ARG_MESSAGE, message);
        args.putString(ARG_POSITIVE, positiveText);
        args.putString(ARG_NEGATIVE, negativeText);
        args.putBoolean(ARG_CANCELABLE, cancelable);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // Set on the DialogFragment, not the built dialog. False stops both back-press and
        // outside-touch dismissal.
        setCancelable(args.getBoolean(ARG_CANCELABLE));
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setMessage(args.getCharSequence(ARG_MESSAGE))
                .setPositiveButton(args.getString(ARG_POSITIVE), (dialog, which) -> {
                    // With no listener set, the click only closes the dialog.
                    if (listener != null) {
                        listener.onPositiveClicked();
                    }
                })
                .setNegativeButton(args.getString(ARG_NEGATIVE), (dialog, which) -> {
                    if (listener != null) {
                        listener.onNegativeClicked();
                    }
                });
        // A null or empty title adds no title area at all, rather than a blank one.
        if (!TextUtils.isEmpty(args.getString(ARG_TITLE))) {
            builder.setTitle(args.getString(ARG_TITLE));
        }
        return builder.create();
    }
}
