package unnamed;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** The password rules shown under a password field, each with a tick that lights up once met. */
public class PasswordRulesFragment extends Fragment {
    public void applyRuleState(TextView tickIcon, boolean met, PasswordRulesState state) {
        tickIcon.setEnabled(met);
    }
}
