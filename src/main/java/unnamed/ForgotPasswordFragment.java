/*
 * Screen for requesting a password reset link by email. The submit handler set in onViewCreated
 * validates the address, swaps the form for a loading view and sends a recovery request through
 * the RequestController made in onCreate. handleResponse then either reports success to a parent
 * listener or opens a confirmation screen, or restores the form and offers to create an account.
 * onError only logs.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import com.syralor.datepickernew.R;
import com.syralor.handset.account.AccountCreateActivity;
import com.syralor.handset.utils.app.GenericConfirmationActivity;
import com.syralor.network.controller.RequestController;

public class ForgotPasswordFragment extends BaseToolbarFragment {
    public RequestController requestController;
    public Button submitButton;
    public EditText emailInput;
    public View loadingView;
    public ScrollView scrollView;

    /**
     * Implemented by a parent fragment that handles a sent reset link itself, instead of this
     * fragment opening a confirmation screen and finishing the host activity.
     */
    public interface ForgotPasswordListener {
        void onResetLinkSent();
    }

    @Override
    public final void handleResponse(int requestId, int responseCode, Object response) {
        Activity activity = this.hostActivity;
        // Responses arriving after the host activity is destroyed or finishing are dropped, since
        // the steps below touch its views and may start activities or finish it.
        if (activity != null && !activity.isDestroyed() && !this.hostActivity.isFinishing()) {
            // Only request id 52 is handled; other ids return with no change to the screen.
            if (requestId != 52) {
                return;
            }
            // Code 0 counts as success; any non-zero code restores the form and shows the
            // account-not-found dialog.
            if (responseCode == 0) {
                if (getParentFragment() instanceof ForgotPasswordListener) {
                    ((ForgotPasswordListener) getParentFragment()).onResetLinkSent();
                } else {
                    startActivity(GenericConfirmationActivity.buildTickIntent(this.hostActivity, getString(R.string.androidp_preload_check_your_email), getString(R.string.androidp_preload_passwordResetLinkSent), getString(R.string.androidp_preload_sign_in_now)));
                    this.hostActivity.finish();
                }
            } else {
                // Undoes each step of the submit handler, re-enabling the button and showing the
                // action bar, form and button again while hiding the loading view, so the user can
                // retry.
                this.submitButton.setClickable(true);
                ((BaseActivity) getActivity()).getSupportActionBar().show();
                this.scrollView.setVisibility(View.VISIBLE);
                this.submitButton.setVisibility(View.VISIBLE);
                this.loadingView.setVisibility(View.GONE);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // Not cancelable, so the user must pick Yes to open account creation for result
                // 10001 or No to dismiss the dialog.
                builder.setMessage(R.string.androidp_preload_account_not_found_message).setCancelable(false).setPositiveButton(R.string.androidp_preload_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        Fragment fragment = ForgotPasswordFragment.this;
                        fragment.startActivityForResult(new Intent(fragment.getActivity(), AccountCreateActivity.class), 10001);
                    }
                }).setNegativeButton(R.string.androidp_preload_no, new CancelDialogClickListener());
                builder.create().show();
            }
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_forgot_password;
    }

    @Override
    public final String getAnalyticsKey() {
        return "ForgotPassword";
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Created here so it exists before onViewCreated wires the submit button that uses it; the
        // fragment must already be attached for getActivity.
        this.requestController = new RequestController(getActivity(), ApiHeaderProvider.from(getActivity()));
    }

    @Override
    public final void onError(String source, int code, String message) {
        // Joins the three values with pipes, e.g. source "login", code 3 and message "timeout"
        // give "login|3|timeout".
        ErrorReporter.getInstance(requireContext()).errorLogger().logError(source + "|" + code + "|" + message, false);
    }


    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.emailInput = (EditText) view.findViewById(R.id.email_input);
        this.submitButton = (Button) view.findViewById(R.id.submit_button);
        this.loadingView = view.findViewById(R.id.forgot_password_loading_view);
        this.scrollView = (ScrollView) view.findViewById(R.id.forgot_password_scroller);
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                String string = ForgotPasswordFragment.this.getResources().getString(R.string.androidp_preload_validator_invalidEmail);
                // An empty field skips validation and falls through to the error below, as does an
                // address that fails isValidEmail.
                if (ForgotPasswordFragment.this.emailInput.getText().toString().length() != 0) {
                    String email = ForgotPasswordFragment.this.emailInput.getText().toString();
                    if (ChangedFlagsKt.isValidEmail(email)) {
                        // The button is made unclickable and hidden to block repeat submissions
                        // until handleResponse restores it on failure.
                        ForgotPasswordFragment.this.submitButton.setClickable(false);
                        ((BaseActivity) ForgotPasswordFragment.this.getActivity()).getSupportActionBar().hide();
                        ChangedFlagsKt.hideKeyboard(ForgotPasswordFragment.this.getActivity());
                        ForgotPasswordFragment.this.scrollView.setVisibility(View.GONE);
                        ForgotPasswordFragment.this.submitButton.setVisibility(View.GONE);
                        ForgotPasswordFragment.this.loadingView.setVisibility(View.VISIBLE);
                        ForgotPasswordFragment.this.requestController.cancelRequestNew(ForgotPasswordFragment.this);
                        ForgotPasswordFragment.this.requestController.doRequestRecoveryRequest(ForgotPasswordFragment.this, email);
                        return;
                    }
                }
                ForgotPasswordFragment.this.emailInput.setError(ForgotPasswordFragment.this.getResources().getString(R.string.androidp_preload_validator_invalidEmail));
            }
        });
    }
}
