package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.syralor.handset.account.ChangePasswordActivity;

/**
 * The change-password screen's new-password watcher: each edit clears the field's error and goes
 * to the requirements panel, when it is shown.
 */
public final class PasswordTextWatcher implements TextWatcher {
    public final ChangePasswordActivity activity;

    public PasswordTextWatcher(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.newPasswordField.setError(null);
        if (activity.recentPasswordFragment != null) {
            activity.recentPasswordFragment.submitPassword(s.toString());
        }
    }
}
