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
import com.syralor.handset.utils.SecureSPManager;
import com.syralor.handset.utils.app.GenericConfirmationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Create an account (J82): the form's e-mail and password make the account on the backend
 * stand-in; the confirmation screen opens and the credentials are kept for the sign-in that
 * follows.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountCreateActivityTest {

    @Test
    public void aNewAccountOpensTheConfirmationAndKeepsTheCredentials() throws Exception {
        TestBackend.start();
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setProjectId("handset-test").setApiKey("test-key").build());
        }
        AccountCreateActivity activity = Robolectric.buildActivity(AccountCreateActivity.class).setup().get();
        String email = "created." + System.nanoTime() + "@example.com";

        ((EditText) activity.findViewById(R.id.field_email)).setText(email);
        ((EditText) activity.findViewById(R.id.field_password)).setText("Secret12");
        activity.findViewById(R.id.btn_create_account).performClick();
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            next = shadowOf(activity).getNextStartedActivity();
        }

        assertEquals(GenericConfirmationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(email, new SecureSPManager(activity).getDecryptedString("random_xysdfk123"));
    }
}
