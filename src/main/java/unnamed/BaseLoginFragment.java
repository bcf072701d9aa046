package unnamed;

import android.os.Bundle;
import android.view.View;

import com.syralor.handset.signin.fragments.SignInFragment;

/**
 * The legacy home's account check for a booking's e-mail: the sign-in form with the e-mail filled
 * in when an account has it, else account creation opens. Its host hears of the account.
 */
public class BaseLoginFragment extends SignInFragment {
    public AccountCreatedListener onAccountCreatedOrSignedInListener;

    public static BaseLoginFragment newInstance(String email, boolean accountExists) {
        Bundle bundle = new Bundle();
        bundle.putString("args.email", email);
        bundle.putBoolean("args.account_exists", accountExists);
        BaseLoginFragment fragment = new BaseLoginFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emailEdit.setText(getArguments().getString("args.email"));
        if (!getArguments().getBoolean("args.account_exists")) {
            handleSignUp();
        }
    }
}
