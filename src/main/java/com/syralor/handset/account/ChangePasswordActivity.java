/*
 * Lets a logged-in user change their password. On submit it checks the three fields locally, then
 * sends an account update carrying the new and current passwords. On success it stores the
 * returned login, opens a confirmation screen and closes. An experiment flag decides whether a
 * password requirements panel and text watcher are added, and whether the complexity rule blocks
 * submission. The form and progress views swap while the request is pending, and the form comes
 * back on failure.
 */
package com.syralor.handset.account;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.Login;
import com.syralor.handset.utils.app.GenericConfirmationActivity;
import com.syralor.network.controller.RequestController;

import unnamed.ApiHeaderProvider;
import unnamed.AppComponentHolder;
import unnamed.BaseLoginActivity;
import unnamed.ErrorMessages;
import unnamed.PasswordRequirementsFragment;
import unnamed.PasswordTextWatcher;
import unnamed.PasswordValidator;
import unnamed.StringUtils;

/**
 * Allows logged in users to update their password.
 */
public class ChangePasswordActivity extends BaseLoginActivity implements View.OnClickListener {

    public View formView;
    public View progressView;
    public MaterialEditText currentPasswordField;
    public MaterialEditText newPasswordField;
    public MaterialEditText confirmPasswordField;
    /**
     * Created only when the experiment is active; otherwise it stays null.
     */
    public PasswordRequirementsFragment recentPasswordFragment;
    /**
     * Read once in onCreate. It gates both the requirements panel and the complexity check in
     * onClick.
     */
    public boolean complexityCheckEnabled;

    @Override
    public final String getAnalyticsKey() {
        return "CRMChangePassword";
    }

    @Override
    public final boolean getDisplayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_change_login_password;
    }

    @Override
    public final int getToolbarTitle() {
        return R.string.androidp_preload_passwordReset;
    }

    @SuppressWarnings("CheckStyle")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        currentPasswordField = findViewById(R.id.current_password);
        newPasswordField = findViewById(R.id.new_password);
        confirmPasswordField = findViewById(R.id.password_confirm);

        complexityCheckEnabled = unnamed.ABExperimentChecker.isExperimentActive(this, unnamed.ExperimentIds.LOG_EMAIL_CHANGE);
        if (complexityCheckEnabled) {
            Bundle fragmentArgs = new Bundle();
            fragmentArgs.putBoolean("ARGS_SHOW_RECENT_PASSWORD_TEXT_KEY", true);
            recentPasswordFragment = new PasswordRequirementsFragment();
            recentPasswordFragment.setArguments(fragmentArgs);
            // Committed synchronously, so the panel is attached before onCreate returns.
            getSupportFragmentManager().beginTransaction().replace(R.id.password_requirements_container, recentPasswordFragment, null).commitNow();
            // The watcher is added only when the experiment is on, so with it off nothing reacts
            // to typing in the new password.
            newPasswordField.addTextChangedListener(new PasswordTextWatcher(this));
        }

        findViewById(R.id.submit).setOnClickListener(this);

        progressView = findViewById(R.id.progress);
        formView = findViewById(R.id.scroll_view);
    }

    @Override
    public final void handleResponse(int requestCode, int responseCode, Object pOJO) {
        // The progress view is hidden for every response, including request codes passed to super.
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }

        if (isDestroyed() || isFinishing()) {
            return;
        }

        switch (requestCode) {
            // update account request
            case 37:
                if (responseCode == 0) {
                    // The returned object replaces the stored login before the confirmation screen
                    // opens and this activity finishes.
                    AppComponentHolder.INSTANCE.get(this).loginModule().getLoginStore().setLogin((Login) pOJO);
                    startActivity(GenericConfirmationActivity.buildTickIntent(this, getString(R.string.androidp_preload_thankyou),
                        getString(R.string.androidp_preload_passwordChangedMessage),
                        getString(R.string.androidp_preload_ok_take_me_back)));
                    finish();
                }
                else {
                    // Only the form needs restoring here, because the progress view was already
                    // hidden above.
                    formView.setVisibility(View.VISIBLE);
                    ErrorMessages.showError(this, responseCode, pOJO);
                }
                break;
            default:
                super.handleResponse(requestCode, responseCode, pOJO);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentPasswordField.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentPasswordField.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // okToSubmit gathers blank-field and mismatch failures. focusSet sends focus to the
            // first failing field, checked top to bottom.
            boolean okToSubmit = true;
            boolean focusSet = false;

            if (StringUtils.isBlank(currentPasswordField.getText())) {
                okToSubmit = false;
                currentPasswordField.setError(getString(R.string.androidp_preload_please_fill_in));
                currentPasswordField.requestFocus();
                focusSet = true;
            }

            if (StringUtils.isBlank(newPasswordField.getText())) {
                okToSubmit = false;
                newPasswordField.setError(getString(R.string.androidp_preload_please_fill_in));
                if (!focusSet) {
                    newPasswordField.requestFocus();
                }

                focusSet = true;
            }

            // The mismatch check runs only when the confirmation is non-blank, and it compares the
            // text exactly, case included.
            if (StringUtils.isBlank(confirmPasswordField.getText())) {
                okToSubmit = false;
                confirmPasswordField.setError(getString(R.string.androidp_preload_please_fill_in));
                if (!focusSet) {
                    confirmPasswordField.requestFocus();
                }

            }
            else if (!confirmPasswordField.getText().toString().equals(newPasswordField.getText().toString())) {
                okToSubmit = false;
                confirmPasswordField.setError(getString(R.string.androidp_preload_passwords_not_same));
                if (!focusSet) {
                    confirmPasswordField.requestFocus();
                }
            }

            // A complexity failure leaves okToSubmit unchanged, but the else-if still blocks the
            // request. With the experiment off, any non-blank new password passes this check. For
            // example, "abc" typed twice with the experiment on and failing isComplex shows only
            // the complexity error.
            if (!StringUtils.isBlank(newPasswordField.getText())) {
                if (!new PasswordValidator().isComplex(newPasswordField.getText().toString()) && complexityCheckEnabled) {
                    newPasswordField.setError(getString(R.string.androidp_preload_password_insufficient_complexity_error));
                    if (!focusSet) {
                        newPasswordField.requestFocus();
                    }
                }
                else if (okToSubmit) {
                    // The form stays hidden until handleResponse either closes the screen or shows
                    // the form again.
                    progressView.setVisibility(View.VISIBLE);
                    formView.setVisibility(View.GONE);
                    RequestController mRequestController = new RequestController(this, ApiHeaderProvider.from(this));
                    // Passes null, the stored person's secure value, then the new password and
                    // then the current one.
                    mRequestController.doUpdateAccountRequest(this,
                        null,
                        AppComponentHolder.INSTANCE.get(this).loginModule().getLoginStore().getLogin().getIdentity().getPerson().getSecure(),
                        newPasswordField.getText().toString(),
                        currentPasswordField.getText().toString());
                }
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home/up item closes the screen; every other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
