/*
 * A DialogFragment whose onCreateDialog builds a three-button AlertDialog. Each button calls the
 * matching listener method, or nothing when no listener is set.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.syralor.handset.R;

/**
 * The rate-app prompt: rate now, remind me later, or no thanks, each answered by the listener.
 */
public final class RateAppDialogBuilder extends DialogFragment {
    /**
     * Kept as a plain field rather than in arguments, so it is null after the fragment is
     * recreated until the host sets it again.
     */
    public RateAppListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // AlertDialog dismisses itself after any of these button clicks, so the listener runs as
        // the prompt closes.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.homeact_rate_app_title)
                .setMessage(R.string.homeact_rate_app_message)
                .setPositiveButton(R.string.homeact_rate_app_rate, (d, w) -> { if (listener != null) listener.onRate(); })
                .setNeutralButton(R.string.homeact_rate_app_later, (d, w) -> { if (listener != null) listener.onRemindLater(); })
                .setNegativeButton(R.string.homeact_rate_app_no, (d, w) -> { if (listener != null) listener.onDecline(); })
                .create();
    }

}
