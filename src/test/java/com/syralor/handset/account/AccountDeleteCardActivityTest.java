/*
 * Signs in as a new account on a local test backend through ChangePasswordActivityTest's helper,
 * then opens AccountDeleteCardActivity with a CardInfoData built in the test. Choosing the delete
 * menu item raises a dialog, and the test clicks its positive button. The main looper is then
 * polled until the activity finishes, and the account's "cards" array in the server's store is
 * read back to be empty.
 */
package com.syralor.handset.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.syralor.backend.BackendServer;
import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.model.response.CardInfoData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Saved card details and delete: the card the list hands on is shown; the bin asks first, then
 * the card leaves the account on the backend stand-in and the screen closes with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountDeleteCardActivityTest {

    @Test
    public void aConfirmedDeleteRemovesTheCardAndCloses() throws Exception {
        BackendServer server = TestBackend.start();
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setProjectId("handset-test").setApiKey("test-key").build());
        }
        // The returned e-mail is the key the account is stored under in the server store's
        // "accounts".
        String email = ChangePasswordActivityTest.signInAsNewAccount(server);
        CardInfoData card = new CardInfoData();
        card.setToken("card-1");
        card.setCard_type("1");
        card.setCard_holder("Alex Driver");
        card.setLast_digits("1111");
        // The expiry is given as "12:30" and the field shows "12/30", so the screen reformats it
        // before display.
        card.setExpiry_date("12:30");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountDeleteCardActivity.class).putExtra("extra.card", card);
        AccountDeleteCardActivity activity = Robolectric.buildActivity(AccountDeleteCardActivity.class, intent).setup().get();
        assertEquals("12/30", ((EditText) activity.findViewById(R.id.card_expiry)).getText().toString());

        shadowOf(activity).clickMenuItem(R.id.menu_delete_one);
        // Idling shows the confirmation dialog, so getLatestDialog finds it.
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls up to 500 times with 10 ms sleeps while the delete request runs; if the activity
        // never finishes, the assertion below fails.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The stored account is looked up by the e-mail from sign-in, and its cards array must
        // hold nothing.
        assertEquals(0, server.store.get("accounts", email).getAsJsonArray("cards").size());
    }
}
