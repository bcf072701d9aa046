package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.CredentialRequestResult;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

/**
 * Activity providing support to the Credential and hint API offered by Google Play Services
 *
 */
public abstract class CredentialHintActivity extends HomeActivityCallback implements
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener {

  /**
   * Request codes tell apart the results of the two pickers in onActivityResult.
   */
  private static final int RC_HINT = 111;

  private static final int RC_CREDENTIAL_READ = 191;

  /**
   * Set once credentials have been requested, so that later connections skip the request.
   */
  public boolean mResolving = false;

  /**
   * A cancelled credential chooser or hint picker both report null to onCredentialResult.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

    switch (requestCode) {
      case RC_CREDENTIAL_READ:
        if (resultCode == Activity.RESULT_OK) {
          // A saved credential was chosen in the resolution UI.
          Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
          onCredentialResult(credential);
        } else {
          // Any result other than RESULT_OK, including a cancel, counts as no credential.
          onCredentialResult(null);
        }
        break;

      case RC_HINT:
        if (resultCode == Activity.RESULT_OK) {
          // The picked hint, an address without a password, goes to onCredentialHint.
          Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
          onCredentialHint(credential);
        } else {
          onCredentialResult(null);
        }
        break;
      default:
        // Results for other request codes go to the superclass untouched.
        super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  /**
   * Receives a credential read directly, one picked by the user, or null when a picker was
   * cancelled.
   */
  public abstract void onCredentialResult(Credential credential);

  public abstract void onHintRequired();

  /**
   * The credentials client, whose connection calls onConnected; none is built here (the sign-in
   * service can't be had).
   */
  public GoogleApiClient getGoogleApiClient() {
    return null;
  }

  /**
   * Receives the account picked in the hint picker; a screen without a sign-in form ignores it.
   */
  public void onCredentialHint(Credential credential) {
  }

  @Override
  public final void onConnected(Bundle bundle) {
    // onConnected can run on every reconnection. Only the first one requests credentials, and
    // later ones go straight to onHintRequired.
    if (!mResolving) {
      mResolving = true;
      // Request the saved credentials.
      CredentialRequest hintRequest =
          new CredentialRequest.Builder()
              .setPasswordLoginSupported(true)
              .build();
      Auth.CredentialsApi.request(getGoogleApiClient(), hintRequest).setResultCallback(

          new ResultCallback<CredentialRequestResult>() {
            @Override
            public void onResult(CredentialRequestResult credentialRequestResult) {
              if (credentialRequestResult.getStatus().isSuccess()) {
                // The credential was read without any user interaction.
                Credential credential = credentialRequestResult.getCredential();
                onCredentialResult(credential);
              } else {
                // Unsuccessful, see if user must take any action to retrieve the credential
                Status status = credentialRequestResult.getStatus();
                // RESOLUTION_REQUIRED means the user has to choose, and the choice arrives in
                // onActivityResult under RC_CREDENTIAL_READ.
                if (status.getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED) {
                  // Prompt the user to choose a saved credential.
                  try {
                    // If this throws, the failure is only logged and onCredentialResult is never
                    // called for this request.
                    status.startResolutionForResult(CredentialHintActivity.this, RC_CREDENTIAL_READ);
                  } catch (IntentSender.SendIntentException e) {
                    // Could not resolve the request
                    Logger2.log(CredentialHintActivity.class.getSimpleName(), e.getMessage());
                  }
                } else {
                  // For any other failure, fall back to the hint picker, which offers Google
                  // account email addresses and has a cancel button.
                  HintRequest hhreq = new HintRequest.Builder()
                      .setHintPickerConfig(new CredentialPickerConfig.Builder()
                          .setShowCancelButton(true)
                          .build())
                      .setEmailAddressIdentifierSupported(true)
                      .setAccountTypes("https://accounts.google.com")
                      .build();

                  PendingIntent intent = Auth.CredentialsApi.getHintPickerIntent(
                      getGoogleApiClient(), hhreq);
                  try {
                    // The picked hint returns under RC_HINT. As above, a SendIntentException is
                    // only logged and no callback follows.
                    startIntentSenderForResult(intent.getIntentSender(), RC_HINT, null,
                        0, 0, 0);
                  } catch (IntentSender.SendIntentException e) {
                    // Could not start the hint picker
                    Logger2.log(CredentialHintActivity.class.getSimpleName(), e.getMessage());
                  }
                }
              }
            }
          }

      );
    } else {
      // Credentials were already requested on an earlier connection, so the subclass is asked for
      // a hint instead.
      onHintRequired();
    }
  }

  @Override
  public final void onConnectionSuspended(int i) {
    //Implemented to satisfy the GoogleApiClient interface
  }

  @Override
  public final void onConnectionFailed(ConnectionResult connectionResult) {
    //Implemented to satisfy the GoogleApiClient interface
  }
}
