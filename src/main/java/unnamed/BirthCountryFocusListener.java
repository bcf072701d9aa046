package unnamed;

import android.view.View;

/** Opens the country picker for the passport's country of birth when its field gains focus. */
public final class BirthCountryFocusListener implements View.OnFocusChangeListener {
    public final PassportDetailsFragment2 fragment;

    public BirthCountryFocusListener(PassportDetailsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.fragment.activity.openCountryPicker("COUNTRY_OF_BIRTH");
        }
    }
}
