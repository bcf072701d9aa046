package unnamed;

import android.view.View;

import com.syralor.handset.model.response.Passport;

/** Opens the passport's expiry-date picker when its field gains focus; losing focus does nothing. */
public final class PassportExpiryFocusListener implements View.OnFocusChangeListener {
    public final PassportDetailsFragment fragment;

    public PassportExpiryFocusListener(PassportDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            PassportDetailsFragment.showDatePicker(fragment, Passport.EXPIRY_DATE, fragment.passport.dateExpire);
        }
    }
}
