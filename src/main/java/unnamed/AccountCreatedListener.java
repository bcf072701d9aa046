package unnamed;

/** Hears that a login page created an account. */
public interface AccountCreatedListener {
    void onAccountCreated();
}
