package unnamed;

import android.view.View;

import com.syralor.handset.model.response.Passport;

/** Opens the passport date picker for the expiry date when its field gains focus. */
public final class ExpiryFocusListener implements View.OnFocusChangeListener {
    public final PassportDetailsFragment2 fragment;

    public ExpiryFocusListener(PassportDetailsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            PassportDetailsFragment2.showDatePicker(this.fragment, Passport.EXPIRY_DATE, this.fragment.passport.dateExpire);
        }
    }
}
