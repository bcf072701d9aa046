package unnamed;

import android.view.View;

import com.syralor.handset.model.response.Passport;

/** Opens the passport date picker for the date of birth when its field gains focus. */
public final class BirthDateFocusListener implements View.OnFocusChangeListener {
    public final PassportDetailsFragment2 fragment;

    public BirthDateFocusListener(PassportDetailsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            PassportDetailsFragment2.showDatePicker(this.fragment, "DATE_OF_BIRTH", this.fragment.passport.dateOfBirth);
        }
    }
}
