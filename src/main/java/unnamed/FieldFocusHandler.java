package unnamed;

import android.view.View;

import com.syralor.datepickernew.R;
import com.syralor.handset.account.AddPaymentCardActivity;

/**
 * Focus on the new-card form: kind 0 marks a card number that no accepted card type starts with
 * as the focus leaves it; kind 1 opens the expiry picker as the expiry field takes focus.
 */
public final class FieldFocusHandler implements View.OnFocusChangeListener {
    public final int kind;
    public final AddPaymentCardActivity activity;

    public FieldFocusHandler(int kind, AddPaymentCardActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (kind == 1) {
            if (hasFocus) {
                activity.showExpiryDatePicker();
            }
        } else if (!hasFocus) {
            String number = activity.cardNumberField.getText().toString();
            if (!number.isEmpty() && activity.cardRules.findRule(number) == null) {
                activity.cardNumberField.setError(activity.getString(R.string.androidp_preload_validator_invalidCardNumber));
            }
        }
    }
}
