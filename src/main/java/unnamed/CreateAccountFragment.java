/*
 * Runs the create-account form. It reads email and password, validates them locally, sends a
 * request through RequestController and acts on the reply in handleResponse. The LOG_EMAIL_CHANGE
 * experiment switches several things together: a password-criteria child fragment and watcher, a
 * complexity rule in place of a non-empty rule, and the visibility of the social container. While
 * a request is out, the button is unclickable and the spinner replaces the form. A successful
 * reply either notifies a parent listener, or stores the credentials, records an event and opens a
 * confirmation screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.syralor.datepickernew.R;
import com.syralor.handset.controllers.SyraLorApp;
import com.syralor.handset.utils.SecureSPManager;
import com.syralor.handset.utils.app.GenericConfirmationActivity;
import com.syralor.network.controller.RequestController;

public class CreateAccountFragment extends BaseToolbarFragment implements View.OnClickListener {

    /**
     * Created in onCreate, so it exists before onViewCreated wires up the button that uses it.
     */
    public RequestController requestController;
    public EditText emailField;
    public EditText passwordField;
    public Button createAccountButton;
    public View loadingView;
    public View contentView;

    @Override
    public final int getLayoutId() {
        return R.layout.authentication_create_account;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final SyraLorApp syraLorApp = (SyraLorApp) getActivity().getApplication();
        Context context = requireContext();
        // Read once per view creation. The click handler captures this value, so the password rule
        // stays fixed while the view lives.
        final boolean logEmailChangeEnabled = ABExperimentChecker.isExperimentActive(context, ExperimentIds.LOG_EMAIL_CHANGE);
        this.emailField = (EditText) view.findViewById(R.id.field_email);
        this.passwordField = (EditText) view.findViewById(R.id.field_password);
        this.loadingView = view.findViewById(R.id.progress_view);
        this.contentView = view.findViewById(R.id.create_section);

        if (logEmailChangeEnabled) {
            Fragment passwordRequirementsFragment = new PasswordRequirementsFragment();
            Bundle argsBundle = new Bundle();
            // Tells the criteria fragment not to show its recent-password text on this screen.
            argsBundle.putBoolean("ARGS_SHOW_RECENT_PASSWORD_TEXT_KEY", false);
            passwordRequirementsFragment.setArguments(argsBundle);
            FragmentManager childFragmentManager = getChildFragmentManager();
            // This tag must match the one PasswordCriteriaWatcher looks up, or edits will not
            // reach the criteria fragment.
            childFragmentManager.beginTransaction().add(R.id.criteria_container, passwordRequirementsFragment, "password.criteria.fragment").commit();
            this.passwordField.addTextChangedListener(new PasswordCriteriaWatcher(this));
        }

        this.createAccountButton = (Button) view.findViewById(R.id.btn_create_account);
        this.createAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Values are read at click time and are not trimmed, so a password of only spaces
                // counts as non-empty.
                String email = CreateAccountFragment.this.emailField.getText().toString();
                String password = CreateAccountFragment.this.passwordField.getText().toString();

                String errorMessage;
                boolean isPasswordValid;
                // The rule and its message both follow the experiment, so the password error
                // describes the check that actually failed.
                if (logEmailChangeEnabled) {
                    isPasswordValid = new PasswordValidator().isComplex(password);
                    errorMessage = CreateAccountFragment.this.getResources().getString(R.string.androidp_preload_password_insufficient_complexity_error);
                } else {
                    // Without the experiment, any non-empty password passes.
                    isPasswordValid = password.length() > 0;
                    errorMessage = CreateAccountFragment.this.getResources().getString(R.string.androidp_preload_validator_invalidPassword);
                }
                // Email is checked before password: when both are bad, only the email field gets
                // focus and an error.
                if (ChangedFlagsKt.isValidEmail(email) && isPasswordValid) {
                    CreateAccountFragment.this.createAccountButton.setClickable(false);
                    CreateAccountFragment.this.requestController.cancelRequestNew(CreateAccountFragment.this);
                    Context fragmentContext = CreateAccountFragment.this.getContext();
                    // Under the CREATE_ACCOUNT experiment the app's experiment list goes with the
                    // request; otherwise null is sent in its place.
                    if (ABExperimentChecker.isExperimentActive(fragmentContext, ExperimentIds.CREATE_ACCOUNT)) {
                        CreateAccountFragment.this.requestController.doCreateAccountRequest(CreateAccountFragment.this, email, password, syraLorApp.getExperiments());
                    } else {
                        CreateAccountFragment.this.requestController.doCreateAccountRequest(CreateAccountFragment.this, email, password, null);
                    }
                    ChangedFlagsKt.hideKeyboard(CreateAccountFragment.this.getActivity());
                    // Up navigation is turned off while the request is in flight. The cast
                    // requires the host to be a BaseActivity.
                    ActionBar supportActionBar = ((BaseActivity) CreateAccountFragment.this.getActivity()).getSupportActionBar();
                    if (supportActionBar != null) {
                        supportActionBar.setDisplayHomeAsUpEnabled(false);
                    }
                    CreateAccountFragment.this.loadingView.setVisibility(View.VISIBLE);
                    // The spinner replaces the form until handleResponse swaps them back.
                    CreateAccountFragment.this.contentView.setVisibility(View.GONE);
                } else if (!ChangedFlagsKt.isValidEmail(email)) {
                    CreateAccountFragment.this.emailField.requestFocus();
                    CreateAccountFragment.this.emailField.setError(CreateAccountFragment.this.getResources().getString(R.string.androidp_preload_validator_invalidEmail));
                } else {
                    CreateAccountFragment.this.passwordField.requestFocus();
                    CreateAccountFragment.this.passwordField.setError(errorMessage);
                }
            }
        });

        // Reads LOG_EMAIL_CHANGE again instead of using the captured flag. The social container
        // shows only when the experiment is active.
        int visibilityKey = (!ABExperimentChecker.isExperimentActive(requireContext(), ExperimentIds.LOG_EMAIL_CHANGE)) ? View.GONE : View.VISIBLE;
        getView().findViewById(R.id.social_container).setVisibility(visibilityKey);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller is built from the activity and the API headers from ApiHeaderProvider.
        this.requestController = new RequestController(getActivity(), ApiHeaderProvider.create(getActivity()));
    }

    /**
     * Joins the three values with pipes before logging; message Timeout, code 408 and status error
     * give "Timeout|408|error".
     */
    @Override
    public final void onError(String errorMessage, int errorCode, String status) {
        ((ErrorReporter) AppDatabase.Companion.getInstance(requireContext())).errorLogger().logError(errorMessage + "|" + errorCode + "|" + status, false);
    }

    @Override
    public final void onClick(View view) {
        view.getId();
    }

    @Override
    public final String getAnalyticsKey() {
        return "CRMCreateAccount";
    }

    /**
     * Hides the spinner, shows the form and re-enables the button only when both views exist. Everything else runs
     * only for requestId 36, while the host activity is alive.
     */
    @Override
    public final void handleResponse(int requestId, int responseId, Object response) {
        View view = this.loadingView;
        if (view != null && this.createAccountButton != null) {
            view.setVisibility(View.GONE);
            this.contentView.setVisibility(View.VISIBLE);
            this.createAccountButton.setClickable(true);
        }
        Activity host = this.hostActivity;
        // Any other requestId still gets the view reset above, but nothing else.
        if (host != null && !host.isDestroyed() && !host.isFinishing() && requestId == 36) {
            // responseId 0 continues below. 101 ends the host with result 1001. Any other code shows a
            // snackbar.
            if (responseId != 0) {
                if (responseId != 101) {
                    // Uses the message from an Error response; any other response, including null, gets
                    // the generic text.
                    String message = response != null && response instanceof com.syralor.handset.model.response.Error
                            ? ((com.syralor.handset.model.response.Error) response).getErrorMessage()
                            : getString(R.string.androidp_preload_genericerror);
                    BaseLoginActivity baseActivity = this.hostActivity;
                    baseActivity.showErrorSnackbar(ErrorMessages.getFallbackMessage(baseActivity, responseId, message));
                    return;
                }
                // Hands result code 1001 back to whatever started the host activity, then finishes
                // it.
                this.hostActivity.setResult(1001);
                this.hostActivity.finish();
                return;
            }
            // A parent implementing OnAccountCreatedListener takes over success handling entirely;
            // nothing is stored, tracked or opened here.
            if (getParentFragment() instanceof OnAccountCreatedListener) {
                ((OnAccountCreatedListener) getParentFragment()).onAccountCreated();
                return;
            }
            // Saves the entered email and password through SecureSPManager's encrypted strings,
            // under two fixed keys. Both values are read from the fields when the reply arrives.
            SecureSPManager secureSPManager = new SecureSPManager(getActivity());
            secureSPManager.putEncryptedString("random_xysdfk123", this.emailField.getText().toString());
            secureSPManager.putEncryptedString("iu434y5)sdjkh_uhf", this.passwordField.getText().toString());
            // Stamps SyraLorApp.lastSyncTime with the current wall-clock time.
            SyraLorApp.lastSyncTime = System.currentTimeMillis();
            AnalyticsTracker tracker = AnalyticsTracker.getInstance(getContext().getApplicationContext());
            tracker.getClass();
            AnalyticsTracker.trackEvent("Account", "CreateAccount", "AccountCreated", "1");
            // Starts the confirmation screen from the host, then finishes the current activity, so
            // Back does not return to the form.
            startActivity(GenericConfirmationActivity.buildTickIntent(this.hostActivity, getString(R.string.androidp_preload_check_your_email), getString(R.string.androidp_preload_thanksForSigningUp), getString(R.string.androidp_preload_signin)));
            getActivity().finish();
        }
    }

    /**
     * Lets a parent fragment handle a successful reply in place of the default storing and
     * confirmation.
     */
    public interface OnAccountCreatedListener {
        void onAccountCreated();
    }

    /**
     * The form's password watcher: each edit clears the password error and goes to the criteria
     * fragment, when it is attached.
     */
    public static final class PasswordCriteriaWatcher implements TextWatcher {
        public final CreateAccountFragment fragment;

        public PasswordCriteriaWatcher(CreateAccountFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clearing the error on every edit removes a stale message as soon as the user types.
            fragment.passwordField.setError(null);
            Fragment criteria = fragment.getChildFragmentManager().findFragmentByTag("password.criteria.fragment");
            // The instanceof check also covers the case where findFragmentByTag finds nothing and
            // returns null.
            if (criteria instanceof PasswordRequirementsFragment) {
                ((PasswordRequirementsFragment) criteria).submitPassword(s.toString());
            }
        }
    }

}
