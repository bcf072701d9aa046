/*
 * A single test fills the forgot-password form with the seeded account's e-mail, submits it, and
 * polls until the next activity starts. Firebase is initialised only if it is not registered yet,
 * since initialising it twice would throw. The test expects the confirmation screen to open and
 * the form activity to be finishing.
 */
package com.syralor.handset.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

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
 * Forgot password: an account's e-mail sent from the form asks the backend stand-in for a
 * reset link, and the confirmation screen replaces the form.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountForgotPasswordActivityTest {

    @Test
    public void aKnownEmailGetsTheResetLinkConfirmation() throws Exception {
        TestBackend.start();
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setProjectId("handset-test").setApiKey("test-key").build());
        }
        AccountForgotPasswordActivity activity = Robolectric.buildActivity(AccountForgotPasswordActivity.class).setup().get();

        ((EditText) activity.findViewById(R.id.email_input)).setText("alex.driver@example.com");
        activity.findViewById(R.id.submit_button).performClick();
        Intent next = null;
        // Up to 500 rounds of 10 ms, about 5 s, pumping the looper until a started intent appears.
        for (int i = 0; i < 500 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            next = shadowOf(activity).getNextStartedActivity();
        }

        assertEquals(GenericConfirmationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
