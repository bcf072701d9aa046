/*
 * A click listener that opens an alert dialog with the credit-card-required title and body and a
 * single OK button.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.syralor.datepickernew.R;

/** A click on the lead-driver steps' credit-card warning explains the requirement. */
public final class DebitCardRequirementsHandler implements View.OnClickListener {
    /**
     * Used as the dialog's context, so it has to be able to show a dialog, as an activity can.
     */
    public final Context activity;

    public DebitCardRequirementsHandler(Context activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.androidp_preload_credit_card_required_title)
                .setMessage(R.string.androidp_preload_credit_card_required_body)
                .setPositiveButton(R.string.androidp_preload_ok, null)
                .show();
    }
}
