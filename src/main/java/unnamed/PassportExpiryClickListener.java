/*
 * Click handler that opens the fragment's date picker for the passport expiry field, prefilled
 * with the expiry date the fragment's passport currently holds.
 */
package unnamed;

import android.view.View;

import com.syralor.handset.model.response.Passport;

public final class PassportExpiryClickListener implements View.OnClickListener {
    public final PassportDetailsFragment fragment;

    public PassportExpiryClickListener(PassportDetailsFragment passportDetailsFragment) {
        this.fragment = passportDetailsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String field = Passport.EXPIRY_DATE;
        PassportDetailsFragment passportDetailsFragment = this.fragment;
        // The fragment's passport must be set before any click, because its dateExpire is read
        // here.
        PassportDetailsFragment.showDatePicker(passportDetailsFragment, field, passportDetailsFragment.passport.dateExpire);
    }
}
