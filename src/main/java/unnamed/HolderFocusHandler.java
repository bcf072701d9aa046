/*
 * Shows a fill-in error on the card screen's holder field when focus leaves it with no text.
 * Gaining focus, or leaving with text in the field, changes nothing.
 */
package unnamed;

import android.view.View;

import com.syralor.datepickernew.R;
import com.syralor.handset.account.AddPaymentCardActivity;

/** Marks an empty card holder as the focus leaves the field. */
public final class HolderFocusHandler implements View.OnFocusChangeListener {
    public final int kind;
    public final AddPaymentCardActivity activity;

    public HolderFocusHandler(int kind, AddPaymentCardActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The error is only ever set here, not cleared.
        if (!hasFocus && !TextHelper.hasText(activity.holderField.getText().toString())) {
            activity.holderField.setError(activity.getString(R.string.androidp_preload_please_fill_in));
        }
    }
}
