/*
 * Before each test, an account is signed in and a hello is saved whose only payment type is a
 * 16-digit card starting with 4. fill opens AddPaymentCardActivity, types the number and holder
 * name, picks an expiry two years ahead, and submits. savedCards counts the cards on the account
 * row in the backend, so each test compares the count before and after. A valid number is expected
 * to add a card and finish with RESULT_OK. A number with an unaccepted prefix is stopped on the
 * form with an error and sends nothing.
 */
package com.syralor.handset.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.gson.Gson;
import com.syralor.backend.BackendServer;
import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.model.response.Hello;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import unnamed.AppComponentHolder;

/**
 * Add a card: the typed card goes to the card vault stand-in for a token, the token is added
 * to the signed-in account, and the screen closes with RESULT_OK; a number no accepted card type
 * starts with sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AddPaymentCardActivityTest {

    private BackendServer server;
    private String email;

    @Before
    public void signInWithAHello() throws Exception {
        server = TestBackend.start();
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setProjectId("handset-test").setApiKey("test-key").build());
        }
        email = ChangePasswordActivityTest.signInAsNewAccount(server);
        // The hello accepts one card type: prefix 4, 16 digits long, with a three-digit security
        // code. The form validates numbers against these.
        Hello hello = new Gson().fromJson("{\"PaymentInfo\": [{\"name\": \"Visa\", \"type\": 1, \"cardLength\": \"16\","
                + " \"ccvLength\": 3, \"preFixes\": \"4\"}]}", Hello.class);
        AppComponentHolder.INSTANCE.get(RuntimeEnvironment.getApplication()).helloModule().getHelloStore().save(hello, true);
    }

    private AddPaymentCardActivity fill(String number) {
        AddPaymentCardActivity activity = Robolectric.buildActivity(AddPaymentCardActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.inpCardNumber)).setText(number);
        ((EditText) activity.findViewById(R.id.inpHolderName)).setText("Alex Driver");
        // The expiry is set through onRangeChanged rather than a picker: March, two years past the
        // current year, so it is always in the future.
        activity.onRangeChanged(Calendar.getInstance().get(Calendar.YEAR) + 2, Calendar.MARCH);
        activity.findViewById(R.id.add_card_submit_btn).performClick();
        return activity;
    }

    private int savedCards() {
        // Reads the size of the cards array on the account row in the backend, not the app's copy.
        return server.store.get("accounts", email).getAsJsonArray("cards").size();
    }

    @Test
    public void aValidCardIsStoredAndAddedToTheAccount() throws Exception {
        int before = savedCards();
        // Starts with 4 and has 16 digits, matching the single accepted type.
        AddPaymentCardActivity activity = fill("4111111111111111");
        // Polls up to 500 rounds of 10 ms, about 5 s, until the screen finishes.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(before + 1, savedCards());
    }

    @Test
    public void aNumberOfNoAcceptedTypeIsRefusedOnTheForm() {
        int before = savedCards();
        // Sixteen digits, but starting with 5, which no accepted type has as a prefix.
        AddPaymentCardActivity activity = fill("5111111111111111");
        // One looper idle is enough, because the refusal happens on the form without a backend
        // call.
        ShadowLooper.idleMainLooper();

        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.androidp_preload_validator_invalidCardNumber),
                ((EditText) activity.findViewById(R.id.inpCardNumber)).getError().toString());
        assertEquals(before, savedCards());
    }
}
