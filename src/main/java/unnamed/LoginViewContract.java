package unnamed;

/**
 * The sign-in form (SignInFragment): field texts and errors on top of LoginView.
 */
public interface LoginViewContract extends LoginView {

    void showEmailError();

    void showPasswordError();

    void showForm();

    String getEmailText();

    String getPasswordText();

    void clearEmail();

    void clearPassword();

    @Override
    default void hideProgress() {
        showForm();
    }

    @Override
    default String getPassword() {
        return getPasswordText();
    }

    @Override
    default String getCredentialId() {
        return getEmailText();
    }
}
