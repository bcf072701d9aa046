/*
 * On click, shows the fragment's date picker for the passport issue-date field, starting from the
 * passport's current issue date, through the static showDatePicker.
 */
package unnamed;

import android.view.View;

import com.syralor.handset.model.response.Passport;

public final class IssueDateClickListener implements View.OnClickListener {
    public final PassportDetailsFragment2 fragment;

    public IssueDateClickListener(PassportDetailsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        PassportDetailsFragment2.showDatePicker(this.fragment, Passport.ISSUE_DATE, this.fragment.passport.dateIssue);
    }
}
