package unnamed;

import androidx.fragment.app.Fragment;

/**
 * A sign-in view as BaseLoginPresenter drives it: the host login activity, progress, and the
 * entered credentials. The defaults serve fragment views that only show a form.
 */
public interface LoginView {

    default BaseLoginActivity getLoginActivity() {
        return (BaseLoginActivity) ((Fragment) this).getActivity();
    }

    void showProgress();

    void hideProgress();

    String getPassword();

    String getCredentialId();

    default void onLoginSucceeded() {
    }

    default void onLoginFlowFinished() {
    }
}
