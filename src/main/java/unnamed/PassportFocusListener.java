package unnamed;

import android.view.View;

import com.syralor.handset.model.response.Passport;

/** Opens the passport date picker for the issue date when its field gains focus. */
public final class PassportFocusListener implements View.OnFocusChangeListener {
    public final PassportDetailsFragment2 fragment;

    public PassportFocusListener(PassportDetailsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            PassportDetailsFragment2.showDatePicker(this.fragment, Passport.ISSUE_DATE, this.fragment.passport.dateIssue);
        }
    }
}
