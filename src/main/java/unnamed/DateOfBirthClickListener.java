package unnamed;

import android.view.View;

/** Opens the date-of-birth picker on a click, starting at the passport's stored date of birth. */
public final class DateOfBirthClickListener implements View.OnClickListener {
    public final PassportDetailsFragment fragment;

    public DateOfBirthClickListener(PassportDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        PassportDetailsFragment.showDatePicker(fragment, "DATE_OF_BIRTH", fragment.passport.dateOfBirth);
    }
}
