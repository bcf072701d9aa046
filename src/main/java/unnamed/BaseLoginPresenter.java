/*
 * Presenter base that turns login and logout status callbacks into progress, toast and navigation
 * calls on its view, fetched each time through getView() and cast to LoginView. The callbacks are
 * final, so subclasses only supply the layout and may hold a pending credential. Each finished
 * login ends with onLoginFlowFinished, after either a failure report or onLoginSucceeded.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.gms.auth.api.credentials.Credential;
import com.syralor.handset.account.AccountVerificationActivity;
import com.syralor.handset.model.response.Login;
import com.syralor.handset.utils.SecureSPManager;

public abstract class BaseLoginPresenter extends BasePresenter2 implements BaseLoginActivity.LoginStatusListener {

    /** A credential picked for the form before it signed in. */
    public Credential pendingCredential;

    /**
     * True only while pendingCredential is null, that is, while no credential has been picked for
     * the form.
     */
    public boolean isCredentialNeeded() {
        return pendingCredential == null;
    }

    public BaseLoginPresenter(int layoutId) {
        super(layoutId);
    }

    @Override
    public final void onLoginStarted() {
        // Progress is shown only when the secure preferences lack this exact key; when the key is
        // present, the login starts with no visible indicator.
        if (!new SecureSPManager(((LoginView) getView()).getLoginActivity()).preferences.contains
                ("random_xysdfk123")) {
            ((LoginView) getView()).showProgress();
        }
    }

    @Override
    public final void onLogoutStarted() {
        ((LoginView) getView()).showProgress();
    }

    @Override
    public final void onLogoutFinished() {
        ((LoginView) getView()).hideProgress();
    }

    @Override
    public final void onLoginFinished(String popUpMessage, boolean success) {

        String v = ((LoginView) getView()).getPassword();

        // Failure and an empty password take the same path, so even a successful login is reported
        // as a failure when the password field is empty. The success branch never hides progress
        // itself.
        if (!success || TextUtils.isEmpty(v)) {
            ((LoginView) getView()).hideProgress();

            // A null or empty message skips the toast, so a silent failure only hides progress.
            if (!TextUtils.isEmpty(popUpMessage)) {
                Toast
                        .makeText(((LoginView) getView()).getLoginActivity(), popUpMessage, Toast.LENGTH_LONG)
                        .show();
            }
        } else {
            Credential.Builder credentialBuilder = new Credential.Builder(((LoginView) getView()).getCredentialId());

            credentialBuilder
                    .setPassword(v)
                    .build();

            if (((LoginView) getView()).getLoginActivity() instanceof CredentialHintActivity) {
                final CredentialHintActivity activity = (CredentialHintActivity) ((LoginView) getView()).getLoginActivity();
                activity.getClass();
            }

            ((LoginView) getView()).onLoginSucceeded();
        }

        ((LoginView) getView()).onLoginFlowFinished();
    }

    /**
     * Hides progress, then opens AccountVerificationActivity with the secure email, the typed
     * password and the primary email id under the extra.* keys.
     */
    @Override
    public final void onLoginNeedsVerification(Login login) {
        ((LoginView) getView()).hideProgress();
        Login l = login;
        Context c = ((LoginView) getView()).getLoginActivity();
        BaseLoginActivity b = ((LoginView) getView()).getLoginActivity();
        String email = l.getSecure().getEmailAddress();
        String pass = ((LoginView) getView()).getPassword();
        String Id = l.getIdentity().getPrimaryEmail().getId();
        Intent i = new Intent(b, AccountVerificationActivity.class);
        i.putExtra("extra.email", email);
        i.putExtra("extra.password", pass);
        i.putExtra("extra.id", Id);
        c.startActivity(i);
    }
}
