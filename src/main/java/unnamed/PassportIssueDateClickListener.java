package unnamed;

import android.view.View;

import com.syralor.handset.model.response.Passport;

/** Opens the passport's issue-date picker on a click, starting at the stored issue date. */
public final class PassportIssueDateClickListener implements View.OnClickListener {
    public final PassportDetailsFragment fragment;

    public PassportIssueDateClickListener(PassportDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        PassportDetailsFragment.showDatePicker(fragment, Passport.ISSUE_DATE, fragment.passport.dateIssue);
    }
}
