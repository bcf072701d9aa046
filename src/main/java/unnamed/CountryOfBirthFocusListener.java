/*
 * Opens the host activity's country picker with the COUNTRY_OF_BIRTH key whenever the watched view
 * gains focus; losing focus does nothing.
 */
package unnamed;

import android.view.View;

public final class CountryOfBirthFocusListener implements View.OnFocusChangeListener {
    public final PassportDetailsFragment presenter;

    public CountryOfBirthFocusListener(PassportDetailsFragment passportDetailsFragment) {
        this.presenter = passportDetailsFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.presenter.activity.openCountryPicker("COUNTRY_OF_BIRTH");
        }
    }
}
