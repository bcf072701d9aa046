/*
 * Drives sign-in, sign-out and stored-credential re-login through BaseLoginActivity, using
 * AccountForgotPasswordActivity as the concrete screen. A recording listener turns each login
 * callback into a string in one shared list, and waitFor spins the main looper until an event with
 * a given prefix appears. Assertions then compare the exact event list against RequestController's
 * secure login, the session manager and SyraLorApp's static sync time. The re-login test controls
 * resume itself, so it creates and starts the activity without resuming it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.syralor.backend.TestBackend;
import com.syralor.handset.account.AccountForgotPasswordActivity;
import com.syralor.handset.controllers.SyraLorApp;
import com.syralor.handset.model.response.Login;
import com.syralor.handset.session.SPManager;
import com.syralor.handset.utils.SecureSPManager;
import com.syralor.network.controller.RequestController;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Sign in through the base activity of the app's screens, against the backend stand-in, and
 * the session rules it carries: logout, a refused login, and the re-login of stored credentials
 * that only holds for twelve minutes.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseLoginActivityTest {

    /**
     * Events in the order the listener gets them; cleared between phases so each phase checks only
     * its own events.
     */
    private final List<String> events = new ArrayList<>();
    private Application app;
    private SPManager session;

    /**
     * Each callback adds one string, and a finish event holds both the success flag and the error
     * text.
     */
    private final BaseLoginActivity.LoginStatusListener recorder = new BaseLoginActivity.LoginStatusListener() {
        @Override
        public void onLoginFinished(String error, boolean success) {
            events.add("finished " + success + " " + error);
        }

        @Override
        public void onLoginNeedsVerification(Login login) {
            events.add("verify");
        }

        @Override
        public void onLoginStarted() {
            events.add("started");
        }

        @Override
        public void onLogoutFinished() {
            events.add("logged out");
        }

        @Override
        public void onLogoutStarted() {
            events.add("logging out");
        }
    };

    @Before
    public void setUp() {
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        // The app's merged manifest starts Firebase before any request (its performance metrics);
        // here the test does.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                    .setProjectId("handset-test").setApiKey("test-key").build());
        }
        // The session manager whose login state and loyalty level the assertions read.
        session = AppComponent.get(app).getSessionManager();
    }

    /**
     * The controller must already have created the activity, because the listener is registered on
     * the instance it holds.
     */
    private BaseLoginActivity screen(ActivityController<AccountForgotPasswordActivity> controller) {
        BaseLoginActivity activity = controller.get();
        activity.registerLoginStatusChangeListener(recorder);
        return activity;
    }

    /**
     * Matches by prefix, so "finished" matches both success and failure. It gives up after 1000
     * rounds of about 10 ms without failing; the assertions that follow report the timeout.
     */
    private void waitFor(String event) throws InterruptedException {
        for (int i = 0; i < 1000 && events.stream().noneMatch(e -> e.startsWith(event)); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void signInKeepsTheLoginAndTheLoyaltyLevelThenLogoutClearsThem() throws Exception {
        BaseLoginActivity activity = screen(Robolectric.buildActivity(AccountForgotPasswordActivity.class).setup());

        // A new session has no hello yet: the login waits for one, then goes with the credentials.
        activity.doLoginRequest("alex.driver@example.com", "Drive2Go");
        waitFor("finished");

        // Exactly one event: no start event is recorded on this path.
        assertEquals(List.of("finished true "), events);
        assertEquals("alex.driver@example.com", RequestController.getCRMLoginSecure(app).getEmailAddress());
        assertTrue(session.isLoggedIn());
        // A signed-in session in this setup has loyalty level 1, and logout resets it to 0 below.
        assertEquals(1, session.getLoyaltyLevel());

        events.clear();
        // Logout reports its start and then its finish, in that order.
        activity.logout();
        waitFor("logged out");

        assertEquals(List.of("logging out", "logged out"), events);
        assertNull(RequestController.getCRMLoginSecure(app));
        assertFalse(session.isLoggedIn());
        assertEquals(0, session.getLoyaltyLevel());
    }

    @Test
    public void aWrongPasswordEndsTheLoginWithTheServersMessage() throws Exception {
        BaseLoginActivity activity = screen(Robolectric.buildActivity(AccountForgotPasswordActivity.class).setup());

        activity.doLoginRequest("alex.driver@example.com", "wrong");
        waitFor("finished");

        // Only the last event is checked, because others may come before the finish.
        assertEquals("finished false The e-mail address or password is not correct", events.get(events.size() - 1));
        assertFalse(session.isLoggedIn());
    }

    @Test
    public void storedCredentialsAreSentAgainOnlyWithinTwelveMinutes() throws Exception {
        SecureSPManager secure = ((SyraLorApp) app).getSecureSPManager();
        // Not resumed yet, so each re-login attempt below happens on a resume the test triggers.
        ActivityController<AccountForgotPasswordActivity> controller = Robolectric.buildActivity(AccountForgotPasswordActivity.class).create().start();
        screen(controller);

        secure.putEncryptedString("random_xysdfk123", "alex.driver@example.com");
        secure.putEncryptedString("iu434y5)sdjkh_uhf", "Drive2Go");
        // Thirteen minutes ago is past the twelve-minute limit: the resume removes the stored
        // entry and sends nothing.
        SyraLorApp.lastSyncTime = System.currentTimeMillis() - 13 * 60 * 1000;
        controller.resume();
        assertFalse(secure.preferences.contains("random_xysdfk123"));
        assertTrue(events.isEmpty());

        // Pausing first lets the next resume run the check again.
        controller.pause();
        secure.putEncryptedString("random_xysdfk123", "alex.driver@example.com");
        secure.putEncryptedString("iu434y5)sdjkh_uhf", "Drive2Go");
        // One minute ago is within the limit, so the stored e-mail and password are sent.
        SyraLorApp.lastSyncTime = System.currentTimeMillis() - 60 * 1000;
        controller.resume();
        waitFor("finished");

        assertEquals(List.of("finished true "), events);
        assertFalse(secure.preferences.contains("random_xysdfk123"));
        // A successful re-login resets the sync time to 0.
        assertEquals(0L, SyraLorApp.lastSyncTime);
    }

    @Test
    public void aScreenWithoutAToolbarOfItsOwnTitlesTheWindowsBar() {
        // No listener is needed, since only the action bar title is read.
        BaseLoginActivity activity = Robolectric.buildActivity(AccountForgotPasswordActivity.class).setup().get();

        assertEquals("Forgotten password?", activity.getSupportActionBar().getTitle().toString());
    }
}
