/*
 * Opens the owning fragment's activity country picker, tagged "COUNTRY_OF_ISSUE", each time the
 * watched view gains focus.
 */
package unnamed;

import android.view.View;

public final class CountryOfIssueFocusListener implements View.OnFocusChangeListener {
    public final PassportDetailsFragment owner;

    public CountryOfIssueFocusListener(PassportDetailsFragment passportDetailsFragment) {
        this.owner = passportDetailsFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        PassportDetailsFragment passportDetailsFragment = this.owner;
        // Losing focus does nothing.
        if (hasFocus) {
            passportDetailsFragment.activity.openCountryPicker("COUNTRY_OF_ISSUE");
        }
    }
}
