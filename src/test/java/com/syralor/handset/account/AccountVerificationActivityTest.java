/*
 * Both tests open AccountVerificationActivity with the intent extras a login needing verification
 * would pass: e-mail, password and id. Each test presses continue and polls the main looper. The
 * first waits for a started activity and expects the confirmation screen, with this activity
 * finishing. The second uses an address the backend is expected to refuse. It waits for a snackbar
 * instead, and checks that nothing started and the screen stays open.
 */
package com.syralor.handset.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.utils.app.GenericConfirmationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Verify account: a login that needs verification opens this screen with the credentials;
 * continue sends the approval e-mail again and opens the check-your-email confirmation; a resend
 * the server refuses stays on the screen with its error.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountVerificationActivityTest {

    @Test
    public void continueResendsTheApprovalEmailAndOpensTheConfirmation() throws Exception {
        TestBackend.start();
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setProjectId("handset-test").setApiKey("test-key").build());
        }
        // The activity reads the credentials only from these extras, so the intent must carry all
        // three before the activity is built.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountVerificationActivity.class)
                .putExtra("extra.email", "new.member@example.com").putExtra("extra.password", "Welcome1").putExtra("extra.id", "1");
        AccountVerificationActivity activity = Robolectric.buildActivity(AccountVerificationActivity.class, intent).setup().get();

        activity.findViewById(R.id.rcSignUpContinue).performClick();
        Intent next = null;
        // Polls up to 500 rounds of 10 ms, about 5 s, for the next started activity.
        for (int i = 0; i < 500 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            next = shadowOf(activity).getNextStartedActivity();
        }

        assertEquals(GenericConfirmationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefusedResendStaysWithItsError() throws Exception {
        TestBackend.start();
        // This test skips the Firebase set-up and instead answers the hello before the activity is
        // built.
        TestBackend.helloAnswered(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountVerificationActivity.class)
                .putExtra("extra.email", "no.account@example.com").putExtra("extra.password", "Welcome1").putExtra("extra.id", "1");
        AccountVerificationActivity activity = Robolectric.buildActivity(AccountVerificationActivity.class, intent).setup().get();

        activity.findViewById(R.id.rcSignUpContinue).performClick();
        TextView error = null;
        // The snackbar's text view exists only once a snackbar is shown, so finding it marks the
        // refusal arriving.
        for (int i = 0; i < 500 && error == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            error = activity.findViewById(R.id.snackbar_text);
        }

        // The refusal is shown with the app's invalid-email message rather than any text from the
        // server.
        assertEquals(activity.getString(R.string.androidp_preload_crm_invalidEmailAddress), error.getText().toString());
        // After a refusal, nothing is started and the activity is not finishing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
