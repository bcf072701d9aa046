/*
 * Drives the sign-in fragment inside a Robolectric host activity against the in-process test
 * backend. It types an e-mail and password, clicks sign in, and polls the main looper until an
 * activity is started. It then checks that the started intent targets the verification screen and
 * carries both credentials as extras. FirebaseApp is initialised only when no instance exists yet,
 * because initialising the default app twice in one process throws.
 */
package com.syralor.handset.signin.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.account.AccountForgotPasswordActivity;
import com.syralor.handset.account.AccountVerificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The sign-in form of an account whose address is not approved yet: its presenter opens the
 * verification screen with the credentials.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInFragmentTest {

    @Test
    public void anUnapprovedAccountIsSentToVerification() throws Exception {
        TestBackend.start();
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setProjectId("handset-test").setApiKey("test-key").build());
        }
        // The forgot-password activity is used here only as a host that owns a support fragment
        // manager for the fragment under test.
        AccountForgotPasswordActivity host = Robolectric.buildActivity(AccountForgotPasswordActivity.class).setup().get();
        SignInFragment fragment = new SignInFragment();
        // commitNow attaches the fragment synchronously, so requireView() below finds its view
        // instead of throwing.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "sign_in_fragment").commitNow();

        ((EditText) fragment.requireView().findViewById(R.id.edittext_email)).setText("new.member@example.com");
        ((EditText) fragment.requireView().findViewById(R.id.edittext_password)).setText("Welcome1");
        fragment.requireView().findViewById(R.id.sign_in_button).performClick();
        Intent next = null;
        // The sign-in result may arrive asynchronously, so each round drains the main looper and
        // sleeps 10 ms, for at most 500 rounds (about 5 s). If nothing is started by then, next
        // stays null and the first assertion below fails with a NullPointerException.
        for (int i = 0; i < 500 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            next = shadowOf(host).getNextStartedActivity();
        }

        assertEquals(AccountVerificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("new.member@example.com", next.getStringExtra("extra.email"));
        assertEquals("Welcome1", next.getStringExtra("extra.password"));
    }
}
