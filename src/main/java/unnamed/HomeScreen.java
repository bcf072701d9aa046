package unnamed;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * The base of the legacy home (MainActivity) and the welcome walkthrough: a login activity that
 * reads the saved credentials (CredentialHintActivity) and loads the account's lists for the pages
 * it hosts (HomeActivityCallback). A credential that is read goes to onCredentialSelected.
 */
public abstract class HomeScreen extends CredentialHintActivity {
    /** Set when sign-out found the client not connected: its next connection disables auto sign-in. */
    public boolean mSignInRequested;

    /** The main set-up; a screen whose hello timed out runs it once the hello is answered. */
    public void onMainCreated() {
    }

    public void onGoogleClientConnected(GoogleApiClient googleApiClient) {
    }

    @Override
    public void onCredentialResult(Credential credential) {
        onCredentialSelected(credential);
    }

    @Override
    public void onHintRequired() {
    }

    public void onCredentialSelected(Credential credential) {
    }

    public void onCredentialHint(Credential credential) {
    }

    /** Whether the screen's search form is shown inside another screen; the home screens show it whole. */
    public boolean isEmbedded;

    /** Clears the form state a screen keeps before a hinted credential's sign-in pages show; the base keeps none. */
    public void resetState() {
    }

    /** The subscriptions of the screen's visible life end with it. */
    public void cleanUpOnStop() {
        disposable.clear();
    }
}
