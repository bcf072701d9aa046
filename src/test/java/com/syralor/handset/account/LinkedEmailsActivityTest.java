/*
 * Tests the linked e-mail screen against the in-process backend, using a fresh signed-in account.
 * It opens the activity, adds a second address through the add button and send button, checks the
 * row, then deletes the row. Each action triggers a backend round trip, so waitForList pumps the
 * main looper until the loading view hides. Results are checked on both sides: the adapter's count
 * and the account's emails array read straight from server.store.
 */
package com.syralor.handset.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.gson.JsonArray;
import com.syralor.backend.BackendServer;
import com.syralor.backend.TestBackend;
import com.syralor.handset.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Linked e-mails: the list leaves out the primary address; an added address is linked on the
 * backend stand-in and listed unapproved with its resend button; its delete button unlinks it, and
 * the list, left empty, shows none.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkedEmailsActivityTest {

    /**
     * Polls up to 500 times at 10 ms (about 5 s), idling the main looper each round so posted
     * callbacks run; on timeout it returns silently and the following assertions fail instead.
     */
    private static void waitForList(LinkedEmailsActivity activity) throws InterruptedException {
        // Runs pending main-thread work once before the first visibility check.
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 500 && activity.loadingView.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void anAddedAddressIsListedAndItsDeleteUnlinksIt() throws Exception {
        BackendServer server = TestBackend.start();
        // FirebaseApp.initializeApp throws if the default app already exists, so it only runs when
        // no app is registered yet in this process.
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setProjectId("handset-test").setApiKey("test-key").build());
        }
        String email = ChangePasswordActivityTest.signInAsNewAccount(server);
        LinkedEmailsActivity activity = Robolectric.buildActivity(LinkedEmailsActivity.class).setup().get();
        waitForList(activity);
        // The new account holds only its primary address, so the list starts empty.
        assertEquals(0, activity.emailListFragment.adapter.getCount());

        activity.findViewById(R.id.add_button).performClick();
        ((EditText) activity.findViewById(R.id.email_input)).setText("second@example.com");
        activity.findViewById(R.id.email_send_btn).performClick();
        waitForList(activity);

        JsonArray emails = server.store.get("accounts", email).getAsJsonArray("emails");
        // The primary plus the added address, which sits at index 1 (read at the approved check
        // below).
        assertEquals(2, emails.size());
        assertEquals(1, activity.emailListFragment.adapter.getCount());
        ListView list = activity.emailListFragment.getListView();
        // Without a measure and layout pass the ListView creates no child rows, and getChildAt(0)
        // would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        View row = list.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.buttonResendLinkedEmailVerification).getVisibility());
        assertFalse(emails.get(1).getAsJsonObject().get("approved").getAsBoolean());

        row.findViewById(R.id.deletePlusIcon).performClick();
        waitForList(activity);
        // Only the primary is left on the account.
        assertEquals(1, server.store.get("accounts", email).getAsJsonArray("emails").size());
        assertEquals(0, activity.emailListFragment.adapter.getCount());
    }
}
