package unnamed;

import android.view.View;

/** Opens the country picker for the passport's country of birth on a click. */
public final class CountryOfBirthClickListener implements View.OnClickListener {
    public final PassportDetailsFragment fragment;

    public CountryOfBirthClickListener(PassportDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.activity.openCountryPicker("COUNTRY_OF_BIRTH");
    }
}
