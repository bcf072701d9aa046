package com.syralor.handset.welcome.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.credentials.Credential;
import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.main.MainActivity;
import com.syralor.handset.signin.fragments.SignInFragment;
import com.syralor.handset.trips.BookingDetailsActivity;
import com.syralor.handset.welcome.WelcomePagesContainerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppComponent;
import unnamed.LoginNavigator;
import unnamed.WelcomeInfoFragment;

/**
 * The welcome walkthrough, opened as the protection cells' sign-in screen: its info page, the
 * sign-in page against the stand-in's account API; it returns to the screen that asked for the sign-in,
 * or, started plainly, leaves for the legacy home.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomePagesActivityTest {

    private static ActivityController<WelcomePagesActivity> start(Application app) throws Exception {
        TestBackend.start();
        TestBackend.helloAnswered(app);
        ActivityController<WelcomePagesActivity> controller = Robolectric.buildActivity(WelcomePagesActivity.class,
                LoginNavigator.createLoginIntent(app, true, null)).setup();
        // Runs work posted during setup so the first page is attached before the tests query it.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    private static Fragment page(WelcomePagesActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frg_container);
    }

    /**
     * Looks in the child fragment manager of the page in frg_container, under the container id
     * WelcomePagesContainerFragment supplies; this gives null when that page holds no child there.
     */
    private static Fragment signInPage(WelcomePagesActivity activity) {
        return page(activity).getChildFragmentManager().findFragmentById(WelcomePagesContainerFragment.getContainerId());
    }

    /**
     * Polls up to 500 rounds, each idling the main looper and sleeping 10 ms, so results from
     * background threads can post back. It returns null if nothing was started in time, and
     * getNextStartedActivity removes the intent it returns.
     */
    private static Intent awaitStarted(Activity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void theInfoPageLeadsToSignInWhichReturnsToTheScreenThatAsked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WelcomePagesActivity activity = start(app).get();
        // As the protection cells open it: startActivityForResult(..., 401) from trip details.
        shadowOf(activity).setCallingActivity(new ComponentName(app, BookingDetailsActivity.class));
        assertTrue(page(activity) instanceof WelcomeInfoFragment);

        page(activity).requireView().findViewById(R.id.welcome_sign_in).performClick();
        ShadowLooper.idleMainLooper();
        SignInFragment signIn = (SignInFragment) signInPage(activity);
        ((EditText) signIn.requireView().findViewById(R.id.edittext_email)).setText("alex.driver@example.com");
        ((EditText) signIn.requireView().findViewById(R.id.edittext_password)).setText("Drive2Go");
        signIn.requireView().findViewById(R.id.sign_in_button).performClick();

        // Same budget as awaitStarted, 500 rounds of 10 ms, but it stops as soon as isFinishing
        // turns true.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // No started activity shows the screen returned to its caller instead of moving on to
        // another screen.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertTrue(AppComponent.get(app).getSessionManager().isLoggedIn());
    }

    /** Back on the sign-in page returns to the info page (no second sign-in page); back there leaves. */
    @Test
    public void backGoesFromSignInToTheInfoPageAndThenLeaves() throws Exception {
        WelcomePagesActivity activity = start(RuntimeEnvironment.getApplication()).get();
        page(activity).requireView().findViewById(R.id.welcome_sign_in).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(signInPage(activity) instanceof SignInFragment);

        // The first back press pops the sign-in page and leaves the info page in the container.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(page(activity) instanceof WelcomeInfoFragment);
        assertFalse(activity.isFinishing());

        // With the info page at the root, the next back press has nothing to pop and finishes the
        // activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** A saved credential picked while the screen is paused signs in once it resumes. */
    @Test
    public void aCredentialPickedWhilePausedSignsInOnResume() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<WelcomePagesActivity> controller = start(app);
        // The activity is paused before the credential result arrives, and request code 191 is
        // passed to onActivityResult as it stands.
        WelcomePagesActivity activity = controller.pause().get();
        Intent picked = new Intent().putExtra(Credential.EXTRA_KEY,
                new Credential.Builder("alex.driver@example.com").setPassword("Drive2Go").build());
        activity.onActivityResult(191, Activity.RESULT_OK, picked);
        ShadowLooper.idleMainLooper();
        // While paused, the picked credential has not signed in yet, even after the looper has
        // drained.
        assertFalse(AppComponent.get(app).getSessionManager().isLoggedIn());

        // Resuming lets the held sign-in run; with no calling activity set, success starts
        // MainActivity. If nothing starts in time, next is null and the following line throws.
        controller.resume();
        Intent next = awaitStarted(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AppComponent.get(app).getSessionManager().isLoggedIn());
    }
}
