package unnamed;

import android.view.View;

import com.syralor.handset.model.response.Passport;

/** Opens the passport date picker for the expiry date, starting from the current one. */
public final class ExpiryDateClickListener implements View.OnClickListener {
    public final PassportDetailsFragment2 fragment;

    public ExpiryDateClickListener(PassportDetailsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        PassportDetailsFragment2.showDatePicker(this.fragment, Passport.EXPIRY_DATE, this.fragment.passport.dateExpire);
    }
}
