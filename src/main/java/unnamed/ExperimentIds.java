package unnamed;

/**
 * Names of the A/B experiments the app checks (as the hello answers them, experimentName).
 */
public final class ExperimentIds {
    public static final String LOGIN = "login";
    public static final String REDESIGN = "redesign";
    public static final String CREATE_ACCOUNT = "createAccount";
    public static final String PASSWORD_RESET = "passwordReset";
    public static final String LOG_EMAIL_CHANGE = "logEmailChange";

    private ExperimentIds() {
    }
}
