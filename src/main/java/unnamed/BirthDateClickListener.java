package unnamed;

import android.view.View;

import com.syralor.handset.model.response.Passport;

/** Opens the passport date picker for the date of birth, starting from the current one. */
public final class BirthDateClickListener implements View.OnClickListener {
    public final PassportDetailsFragment2 fragment;

    public BirthDateClickListener(PassportDetailsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        PassportDetailsFragment2.showDatePicker(this.fragment, "DATE_OF_BIRTH", this.fragment.passport.dateOfBirth);
    }
}
