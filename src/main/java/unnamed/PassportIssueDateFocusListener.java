/*
 * When the watched view gains focus, asks the fragment to show its date picker for the passport
 * issue date field, starting from the current dateIssue value. Losing focus does nothing.
 */
package unnamed;

import android.view.View;

import com.syralor.handset.model.response.Passport;

public final class PassportIssueDateFocusListener implements View.OnFocusChangeListener {
    public final PassportDetailsFragment form;

    public PassportIssueDateFocusListener(PassportDetailsFragment form) {
        this.form = form;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            PassportDetailsFragment.showDatePicker(form, Passport.ISSUE_DATE, form.passport.dateIssue);
        }
    }
}
