package unnamed;

import android.view.View;

/** Opens the country picker for the passport's country of issue when its field gains focus. */
public final class IssueCountryFocusListener implements View.OnFocusChangeListener {
    public final PassportDetailsFragment2 fragment;

    public IssueCountryFocusListener(PassportDetailsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.fragment.activity.openCountryPicker("COUNTRY_OF_ISSUE");
        }
    }
}
