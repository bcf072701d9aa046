/*
 * Before each test, a copy of the seeded account is signed in under a fresh e-mail.
 * signInAsNewAccount is package-visible and is reused by the account details and payment card
 * tests. submit opens ChangePasswordActivity and types the current password, plus the new one
 * twice. The success test polls for the confirmation screen and then checks the new password in
 * both the backend row and the app's login. The failure test polls until the form is visible again
 * and checks that the backend row kept the old password.
 */
package com.syralor.handset.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.gson.JsonObject;
import com.syralor.backend.BackendServer;
import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.model.response.Login;
import com.syralor.handset.utils.app.GenericConfirmationActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppComponent;

/**
 * Change password: the signed-in account's new password goes to the backend stand-in with the
 * current one; a wrong current password brings the form back and changes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    private BackendServer server;
    private String email;

    @Before
    public void signIn() throws Exception {
        server = TestBackend.start();
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setProjectId("handset-test").setApiKey("test-key").build());
        }
        email = signInAsNewAccount(server);
    }

    /** Signs the app in to a new account on the stand-in, a copy of the seeded one (password Drive2Go). */
    static String signInAsNewAccount(BackendServer server) throws Exception {
        // The timestamp makes the address unique, so one test's password change never touches
        // another test's row.
        String email = "member." + System.nanoTime() + "@example.com";
        // The seeded row is deep-copied, so setting the new e-mail, or later a new password,
        // leaves the seeded account unchanged.
        JsonObject account = server.store.get("accounts", "alex.driver@example.com").deepCopy();
        account.addProperty("email", email);
        server.store.put("accounts", email, account);
        // The primary e-mail is spliced in as the JSON of the copy's first emails entry, quotes
        // included. The Secure part holds the new address and Drive2Go, which the tests treat as
        // the copied row's password.
        Login login = new Login(new JSONObject("{\"Identity\": {\"Person\": {\"firstName\": \"Alex\"}, \"primaryEmail\": "
                + account.getAsJsonArray("emails").get(0) + "}, \"Secure\": {\"emailAddress\": \"" + email + "\", \"pass\": \"Drive2Go\"}}"));
        AppComponent.get(RuntimeEnvironment.getApplication()).loginModule().getLoginStore().setLogin(login);
        return email;
    }

    /**
     * The new password and its confirmation always receive the same value, so only the current
     * password can make the change fail.
     */
    private ChangePasswordActivity submit(String current, String next) {
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.current_password)).setText(current);
        ((EditText) activity.findViewById(R.id.new_password)).setText(next);
        ((EditText) activity.findViewById(R.id.password_confirm)).setText(next);
        activity.findViewById(R.id.submit).performClick();
        return activity;
    }

    @Test
    public void theNewPasswordIsKeptAndTheConfirmationOpens() throws Exception {
        // Drive2Go is the copied account's password, so this change should be accepted.
        ChangePasswordActivity activity = submit("Drive2Go", "Better12");
        Intent started = null;
        // Polls up to 500 rounds of 10 ms, about 5 s, for the confirmation screen to start.
        for (int i = 0; i < 500 && started == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            started = shadowOf(activity).getNextStartedActivity();
        }

        assertEquals(GenericConfirmationActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Better12", server.store.get("accounts", email).get("pass").getAsString());
        // The app's stored login must carry the new password as well as the backend row.
        assertEquals("Better12", AppComponent.get(activity).loginModule().getLoginStore().getLogin().getSecure().getPass());
    }

    @Test
    public void aWrongCurrentPasswordShowsTheFormAgain() throws Exception {
        ChangePasswordActivity activity = submit("wrong", "Better12");
        // Waits until the form is visible again, which is how a refused change shows.
        for (int i = 0; i < 500 && activity.formView.getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        assertEquals(View.VISIBLE, activity.formView.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The backend row still holds the original password.
        assertEquals("Drive2Go", server.store.get("accounts", email).get("pass").getAsString());
    }
}
