/*
 * The activity's cvvValidationRequired flag is read on every focus change, so it can change after
 * this listener is set.
 */
package unnamed;

import android.view.View;

import com.syralor.handset.bookingProcess.SecurityDetailsActivity;

/** The CCV field's focus: its "why" hint shows while the field has focus (kind 1). */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final SecurityDetailsActivity activity;
    public final View hint;
    public final int kind;

    public FocusChangeListener(SecurityDetailsActivity activity, View hint, int kind) {
        this.activity = activity;
        this.hint = hint;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // For any other kind, or with no validation required, the hint is left as it is.
        if (kind == 1 && activity.cvvValidationRequired) {
            hint.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        }
    }
}
