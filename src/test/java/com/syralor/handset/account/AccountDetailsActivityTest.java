/*
 * Each test drives AccountDetailsActivity under Robolectric against an in-process test backend,
 * after signIn has created a fresh account there and put its login in the app's login store.
 * waitFor pumps the main looper so that callbacks from backend responses run. openLoaded treats
 * the deactivate button turning visible as the sign that loading has finished.
 * openDeactivateDialog returns the deactivation fragment once its view exists. Each test then
 * checks the effect in both places: the backend's account rows, and the app's login store, session
 * or started intents.
 */
package com.syralor.handset.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.syralor.backend.BackendServer;
import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import unnamed.AppComponent;
import unnamed.DeactivateAccountFragment;

/**
 * Account details: the signed-in user's details are fetched from the stand-in, an edited
 * name is saved there and in the login store. Deactivation: the dialog's button deletes the
 * account on the stand-in and goes home, which signs out and shows the deactivate banner; its link
 * opens the data request form that the stand-in's hello names.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountDetailsActivityTest {

    /**
     * Kept so tests can edit account rows before opening the screen and read them back after
     * saving or deleting.
     */
    private BackendServer server;
    private String email;

    @Before
    public void signIn() throws Exception {
        server = TestBackend.start();
        // Firebase is initialised only when no app is registered yet, because a second default
        // initialisation in the same process would throw.
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setProjectId("handset-test").setApiKey("test-key").build());
        }
        TestBackend.helloAnswered(RuntimeEnvironment.getApplication());
        // The returned e-mail holds a timestamp, so each test gets its own account row and nothing
        // leaks between tests.
        email = ChangePasswordActivityTest.signInAsNewAccount(server);
    }

    /**
     * Runs up to 1000 rounds of 10 ms, about 10 s. It returns quietly on timeout, so a condition
     * that never holds shows up as the caller's assertion failing.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private AccountDetailsActivity openLoaded() throws InterruptedException {
        AccountDetailsActivity activity = Robolectric.buildActivity(AccountDetailsActivity.class).setup().get();
        // The deactivate button only becomes visible once the account has loaded. Until then the
        // form fields may still be empty.
        waitFor(() -> activity.findViewById(R.id.deactivateButton).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void anEditedNameIsSaved() throws Exception {
        AccountDetailsActivity activity = openLoaded();
        // "Alex" is the first name on the account row copied by signInAsNewAccount.
        assertEquals("Alex", activity.firstNameField.getText().toString());

        activity.firstNameField.setText("Sam");
        activity.findViewById(R.id.rcAccountDetailsContinue).performClick();
        waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals("Sam", server.store.get("accounts", email).get("firstName").getAsString());
        assertEquals("Sam", AppComponent.get(activity).loginModule().getLoginStore().getLogin().getIdentity().getPerson().getFirstName());
    }

    @Test
    public void backWithNothingEditedLeavesForAnAccountWithoutAPhone() throws Exception {
        // The phone number is removed before the screen opens, so the form loads with an empty
        // phone field.
        server.store.get("accounts", email).remove("phoneNumber");
        AccountDetailsActivity activity = openLoaded();
        assertEquals("", activity.phoneField.getText().toString());

        // No looper pumping is needed: with nothing edited, back finishes at once and prompts for
        // nothing.
        activity.onBackPressed();

        assertTrue(activity.isFinishing());
    }

    private static Fragment openDeactivateDialog(AccountDetailsActivity activity) throws InterruptedException {
        activity.findViewById(R.id.deactivateButton).performClick();
        // A one-element array lets the lambda hand the fragment out, since a captured local cannot
        // be reassigned.
        Fragment[] dialog = new Fragment[1];
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // The fragment is accepted only once its view exists, because callers read views
                // from it straight away.
                if (f instanceof DeactivateAccountFragment && f.getView() != null) dialog[0] = f;
            }
            return dialog[0] != null;
        });
        return dialog[0];
    }

    @Test
    public void theDialogsDataRequestLinkOpensTheHellosForm() throws Exception {
        AccountDetailsActivity activity = openLoaded();
        TextView text = openDeactivateDialog(activity).getView().findViewById(R.id.deactivate_account_confirmation);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);

        // String.valueOf makes missing data compare as "null", so the assertion fails instead of
        // throwing.
        assertEquals("https://www.carhire.example/data-request", String.valueOf(shadowOf(activity.getApplication()).getNextStartedActivity().getData()));
    }

    @Test
    public void deactivatingDeletesTheAccountAndGoesHome() throws Exception {
        AccountDetailsActivity activity = openLoaded();
        Fragment dialog = openDeactivateDialog(activity);

        dialog.getView().findViewById(R.id.deactivate_account_button).performClick();
        Intent[] started = new Intent[1];
        // getNextStartedActivity hands each intent out once, so the first non-null one is kept in
        // the array for the checks below.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);

        assertEquals(HomeActivity.class.getName(), started[0].getComponent().getClassName());
        assertTrue(started[0].getBooleanExtra("extra.show_deactivate_banner", false));
        // The backend store returns null for a deleted account row.
        assertNull(server.store.get("accounts", email));

        TestBackend.helloAnswered(activity.getApplication());
        // HomeActivity is built from the very intent the dialog started, so it sees the
        // deactivate-banner extra.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, started[0]).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(AppComponent.get(home).getSessionManager().isLoggedIn());
        // Signed out, the home pager is expected to hold exactly two pages.
        assertEquals(2, home.pagerAdapter.getCount());
        assertEquals(home.getString(R.string.app_account_deactivated_title),
                home.pagerAdapter.searchFragment.getValue().titleView.getText().toString());
    }
}
