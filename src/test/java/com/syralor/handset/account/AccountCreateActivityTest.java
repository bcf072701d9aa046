/*
 * Three tests of AccountCreateActivity against a local test backend: a successful create, a create
 * whose request cannot connect, and the route into the form from the sign-in page. The first two
 * initialize FirebaseApp once per process, fill the form's e-mail and password, and click the
 * create button. The second test points BackendUrl.PROPERTY at a closed port for its click, then
 * calls TestBackend.start again in a finally block. The third test goes through
 * WelcomePagesActivity's nested fragments to the sign-up button, then checks the form's toolbar
 * title and its up navigation.
 */
package com.syralor.handset.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.utils.SecureSPManager;
import com.syralor.handset.utils.app.GenericConfirmationActivity;
import com.syralor.handset.welcome.WelcomePagesContainerFragment;
import com.syralor.handset.welcome.activities.WelcomePagesActivity;
import com.syralor.network.BackendUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;
import java.util.ArrayList;

import unnamed.LoginNavigator;

/**
 * Create an account: the form's e-mail and password make the account on the backend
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
        // nanoTime makes the address differ on each run, so the backend holds no account with it
        // yet.
        String email = "created." + System.nanoTime() + "@example.com";

        ((EditText) activity.findViewById(R.id.field_email)).setText(email);
        ((EditText) activity.findViewById(R.id.field_password)).setText("Secret12");
        activity.findViewById(R.id.btn_create_account).performClick();
        Intent next = null;
        // Polls up to 500 times, idling the main looper and sleeping 10 ms, until the activity
        // starts another one. If none starts, next stays null and the assertion below throws.
        for (int i = 0; i < 500 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            next = shadowOf(activity).getNextStartedActivity();
        }

        assertEquals(GenericConfirmationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The e-mail is read back, decrypted through SecureSPManager, under the key the activity
        // stores it with.
        assertEquals(email, new SecureSPManager(activity).getDecryptedString("random_xysdfk123"));
    }

    /** A request that fails brings the form back, for the user to correct or send again. */
    @Test
    public void aFailedRequestShowsTheFormAgain() throws Exception {
        TestBackend.start();
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setProjectId("handset-test").setApiKey("test-key").build());
        }
        AccountCreateActivity activity = Robolectric.buildActivity(AccountCreateActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.field_email)).setText("unsent@example.com");
        ((EditText) activity.findViewById(R.id.field_password)).setText("Secret12");
        // a port that nothing listens on: the request fails to connect
        int closed;
        // Binding to port 0 gets a free port from the system; closing the socket at the end of the
        // try leaves that port with no listener.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // Set before the click, so the request the click makes goes to the closed port.
        System.setProperty(BackendUrl.PROPERTY, "http://127.0.0.1:" + closed + "/");
        try {
            activity.findViewById(R.id.btn_create_account).performClick();
            View spinner = activity.findViewById(R.id.progress_view);
            // waitFor returns once the supplier gives a non-null value, here once the progress
            // view has gone after the failed request.
            TestBackend.waitFor(() -> spinner.getVisibility() == View.GONE ? spinner : null);
        } finally {
            TestBackend.start();
        }

        // After the failure the create section is visible again, so the form can be sent once
        // more.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.create_section).getVisibility());
    }

    /** The sign-in page's Create account opens the form under its own bar: its title, and an up arrow that goes back. */
    @Test
    public void theSignInPagesCreateAccountShowsTheBarWhoseUpArrowGoesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.start();
        TestBackend.helloAnswered(app);
        // The main looper is idled after setup so the welcome pages' fragments are attached before
        // their views are searched.
        WelcomePagesActivity welcome = Robolectric.buildActivity(WelcomePagesActivity.class,
                LoginNavigator.createLoginIntent(app, true, null)).setup().get();
        ShadowLooper.idleMainLooper();
        welcome.findViewById(R.id.welcome_sign_in).performClick();
        ShadowLooper.idleMainLooper();
        // The sign-up button sits two fragments deep: first the fragment in frg_container, then,
        // in its child manager, the one at WelcomePagesContainerFragment's container id.
        welcome.getSupportFragmentManager().findFragmentById(R.id.frg_container).getChildFragmentManager()
                .findFragmentById(WelcomePagesContainerFragment.getContainerId()).requireView().findViewById(R.id.sign_up).performClick();
        Intent create = shadowOf(welcome).getNextStartedActivity();
        assertEquals(AccountCreateActivity.class.getName(), create.getComponent().getClassName());

        AccountCreateActivity activity = Robolectric.buildActivity(AccountCreateActivity.class, create).setup().get();
        assertEquals("Create account", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        ArrayList<View> up = new ArrayList<>();
        // The up arrow is found by its "Navigate up" content description; up.get(0) throws if no
        // view carries it.
        activity.getWindow().getDecorView().findViewsWithText(up, "Navigate up", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        up.get(0).performClick();
        assertTrue(activity.isFinishing());
    }
}
