package unnamed;

import android.view.View;

/** Opens the country picker for the passport's country of birth. */
public final class BirthCountryClickListener implements View.OnClickListener {
    public final PassportDetailsFragment2 fragment;

    public BirthCountryClickListener(PassportDetailsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.activity.openCountryPicker("COUNTRY_OF_BIRTH");
    }
}
