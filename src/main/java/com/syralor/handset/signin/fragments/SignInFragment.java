/*
 * Shows an email and password sign-in form and turns taps on it into login, account-creation and
 * password-reset actions. onViewCreated binds the widgets with ButterKnife, creates an
 * IndexedTarget presenter with this fragment as its view, and registers that presenter as a
 * login-status listener on the hosting BaseLoginActivity. onDestroyView undoes these steps in
 * reverse order. The click handlers read input and show errors through presenter.getView() as a
 * LoginViewContract.
 */
package com.syralor.handset.signin.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.auth.api.credentials.Credential;
import com.syralor.datepickernew.R;
import com.syralor.handset.account.AccountCreateActivity;
import com.syralor.handset.account.AccountForgotPasswordActivity;
import com.syralor.handset.utils.SecureSPManager;

import unnamed.BaseFragment;
import unnamed.BaseLoginActivity;
import unnamed.ChangedFlagsKt;
import unnamed.IndexedTarget;
import unnamed.LoginViewContract;
import unnamed.PageTracked;

public class SignInFragment extends BaseFragment implements LoginViewContract, PageTracked {

    /**
     * Package-private so SignInFragment_ViewBinding can assign them. Each is null again after
     * unbind.
     */
    @BindView(R.id.sign_in_progress)
    View progressView;
    @BindView(R.id.sign_in_view)
    View signInView;
    @BindView(R.id.edittext_email)
    public EditText emailEdit;
    @BindView(R.id.edittext_password)
    EditText passwordEdit;
    @BindView(R.id.sign_in_button)
    Button signInButton;

    public Unbinder unbinder;
    /**
     * Replaced for each new view in onViewCreated. onDestroyView unregisters whichever instance
     * this field holds, so reassigning it in between would leave the old one registered.
     */
    public IndexedTarget presenter;

    /** The form for a requester (its analytics key), with a saved credential or none. */
    public static SignInFragment newInstance(String requester, Credential credential) {
        Bundle bundle = new Bundle();
        bundle.putString("args.requester_key", requester);
        bundle.putParcelable("args.credential_key", credential);
        SignInFragment fragment = new SignInFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /* ##################################
     * ###### LIFECYCLE #################
     * ##################################
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_in, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run first; until it does, emailEdit and the other bound fields are null.
        unbinder = ButterKnife.bind(this, view);

        presenter = new IndexedTarget(1);
        // The host must be a BaseLoginActivity, or the cast below throws ClassCastException. The
        // presenter receives login-status changes until onDestroyView unregisters it.
        presenter.attachView(this);

        ((BaseLoginActivity) getActivity()).registerLoginStatusChangeListener(presenter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 123:
                // only requires the presenter to still be set
                presenter.getClass();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Unregister, detach and unbind run in that order. After unbind the bound fields are null,
        // which is why getEmailText and getPasswordText check for null.
        super.onDestroyView();
        ((LoginViewContract) presenter.getView()).getLoginActivity().unregisterLoginStatusChangeListener(presenter);
        presenter.attachedView = null;
        unbinder.unbind();
    }

    /* ##################################
     * ###### VIEW INTERFACE ############
     * ##################################
     */
    @Override
    public void showEmailError() {
        // This also takes focus, so when both fields fail in handleSignIn the email field ends up
        // focused.
        emailEdit.requestFocus();
        emailEdit.setBackgroundResource(R.drawable.edittext_error);
    }

    @Override
    public void showPasswordError() {
        if (emailEdit.hasFocus()) {
            // do nothing
        } else if (passwordEdit.hasFocus()) {
            // do nothing
        }
        passwordEdit.setBackgroundResource(R.drawable.edittext_error);
    }

    @Override
    public void showForm() {
        // showForm and showProgress are opposites: after either call, only one of the form and the
        // progress view shows.
        signInView.setVisibility(View.VISIBLE);
        signInButton.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {
        signInView.setVisibility(View.GONE);
        signInButton.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public String getAnalyticsKey() {
        return "CRMMyAccountLogin";
    }

    @Override
    public PageTracked.PageType getPageType() {
        return PageTracked.PageType.SIGN_IN_PAGE;
    }

    @Override
    public boolean logToAnalyticsOnCreation() {
        // This is true only when arguments exist and the requester is exactly "requester.welcome".
        // newInstance("requester.welcome", null) logs on creation; any other requester, or a null
        // one, does not.
        return getArguments() != null && getArguments().containsKey("args.requester_key") && "requester.welcome".equals(getArguments().getString("args.requester_key"));
    }

    @Override
    public String getEmailText() {
        // Returns "" instead of null once unbind has cleared the field.
        return emailEdit != null ? emailEdit.getText().toString() : "";
    }

    @Override
    public String getPasswordText() {
        return passwordEdit != null ? passwordEdit.getText().toString() : "";
    }

    @Override
    public void clearEmail() {
        emailEdit.setText("");
    }

    @Override
    public void clearPassword() {
        passwordEdit.setText("");
    }

    /* ##################################
     * ###### BUTTON CLICKS  ############
     * ##################################
     */
    @OnClick(R.id.sign_in_button)
    public void handleSignIn(){
        // Both checks always run, so both errors can show at once. The login request goes out only
        // with a valid email and a non-empty password. An invalid email with an empty password
        // marks both fields and sends nothing; a valid email with an empty password marks only the
        // password.
        ChangedFlagsKt.hideKeyboard(getActivity());
        String email = ((LoginViewContract) presenter.getView()).getEmailText();
        String password = ((LoginViewContract) presenter.getView()).getPasswordText();
        boolean emailValid;
        if (!ChangedFlagsKt.isValidEmail(email)) {
            ((LoginViewContract) presenter.getView()).showEmailError();
            emailValid = false;
        } else {
            emailValid = true;
        }
        if (TextUtils.isEmpty(password)) {
            ((LoginViewContract) presenter.getView()).showPasswordError();
        } else if (emailValid) {
            // Two stored values are removed from SecureSPManager before each login request is
            // issued.
            SecureSPManager manager = new SecureSPManager(((LoginViewContract) presenter.getView()).getLoginActivity());
            manager.removeValue("random_xysdfk123");
            manager.removeValue("iu434y5)sdjkh_uhf");
            ((LoginViewContract) presenter.getView()).getLoginActivity().doLoginRequest(email, password);
        }
    }

    @OnClick(R.id.sign_up)
    public void handleSignUp(){
        // Started through the login activity with request code 10001, so the result goes to that
        // activity's onActivityResult, not to this fragment's.
        Intent intent = new Intent(((LoginViewContract) presenter.getView()).getLoginActivity(), AccountCreateActivity.class);
        ((LoginViewContract) presenter.getView()).getLoginActivity().startActivityForResult(intent, 10001);
    }

    @OnClick(R.id.textView_forgotten_password)
    public void handleForgotPassword(){
        Intent intent = new Intent(((LoginViewContract) presenter.getView()).getLoginActivity(), AccountForgotPasswordActivity.class);
        ((LoginViewContract) presenter.getView()).getLoginActivity().startActivity(intent);
    }


}
