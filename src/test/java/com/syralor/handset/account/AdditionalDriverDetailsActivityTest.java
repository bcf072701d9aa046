/*
 * Two tests run AdditionalDriverDetailsActivity's steps against the test backend, signed in
 * through signIn, which writes a bare account row and a matching login. The first test starts from
 * a driver row with only a first name. It opens the driver screen, follows its more-details
 * button, and fills address, licence and passport in turn, using shown to read the fragment in the
 * container. It then saves from the summary and checks the stored driver row. The second test
 * seeds a driver with all details so the summary opens first. It then changes the account's
 * password so that the save is refused. await polls between steps and fails the test when a step
 * never arrives.
 */
package com.syralor.handset.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.syralor.backend.BackendServer;
import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.model.response.AddressNew;
import com.syralor.handset.model.response.Driver;
import com.syralor.handset.model.response.DriverNew;
import com.syralor.handset.model.response.DrivingLicense;
import com.syralor.handset.model.response.Login;
import com.syralor.handset.model.response.Passport;
import com.syralor.handset.ui.SwitchTextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;
import java.util.function.BooleanSupplier;

import unnamed.AddressFragment;
import unnamed.AppComponent;
import unnamed.DriverAdditionalDetailsFragment;
import unnamed.DrivingLicenseFragment;
import unnamed.PassportDetailsFragment;

/**
 * Additional driver, first copy: a saved driver's more details (from its driver form) open
 * at the address step while it has none;
 * address, licence and passport lead to the summary, whose save stores them through the account API.
 */
@RunWith(RobolectricTestRunner.class)
public class AdditionalDriverDetailsActivityTest {

    /**
     * Polls up to 3000 rounds of 10 ms, about 30 s, and then asserts, so a step that never shows
     * fails right here.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Signs the app in to a new account on the stand-in (password Drive2Go) and returns its e-mail. */
    private static String signIn(BackendServer server) throws Exception {
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setProjectId("handset-test").setApiKey("test-key").build());
        }
        // The timestamp keeps each test's account row separate.
        String email = "member." + System.nanoTime() + "@example.com";
        JsonObject account = new JsonObject();
        account.addProperty("email", email);
        account.addProperty("pass", "Drive2Go");
        server.store.put("accounts", email, account);
        // The login's e-mail and pass match the row just stored. The second test breaks that match
        // to make the backend refuse.
        AppComponent.get(RuntimeEnvironment.getApplication()).loginModule().getLoginStore().setLogin(new Login(new JSONObject(
                "{\"Identity\": {\"Person\": {\"firstName\": \"Alex\"}}, \"Secure\": {\"emailAddress\": \"" + email + "\", \"pass\": \"Drive2Go\"}}")));
        return email;
    }

    @Test
    public void anAdditionalDriversDetailsAreAddedAndSaved() throws Exception {
        BackendServer server = TestBackend.start();
        String email = signIn(server);
        // The driver row carries a first name only: no address, licence or passport. So the detail
        // steps begin at the address step.
        String id = "driver-" + System.nanoTime();
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("account", email);
        row.addProperty("first_name", "Sam");
        server.store.put("drivers", id, row);

        Driver driver = new Driver();
        driver.setId(id);
        driver.setmFirstName("Sam");
        // The account's saved driver, opened as its drivers tab opens it, offers its more details.
        DriverDetailsActivity details = Robolectric.buildActivity(DriverDetailsActivity.class,
                DriverDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), driver, false)).setup().get();
        assertEquals(android.view.View.VISIBLE, details.findViewById(R.id.addDriverCTALayout).getVisibility());
        details.findViewById(R.id.moreDetailsButton).performClick();
        // The intent the driver screen started is reused to build the next activity, so it gets
        // exactly the driver extras that screen sent.
        Intent intent = shadowOf(details).getNextStartedActivity();
        assertEquals(AdditionalDriverDetailsActivity.class.getName(), intent.getComponent().getClassName());
        AdditionalDriverDetailsActivity activity = Robolectric.buildActivity(AdditionalDriverDetailsActivity.class, intent).setup().get();
        // Country names come from activity.countries, so the test waits for that list as well as
        // the address step.
        await(() -> activity.countries != null && shown(activity) instanceof AddressFragment);
        String country = activity.countries.get(0).getName();

        AddressFragment address = (AddressFragment) shown(activity);
        address.streetInput.setText("2 New Street");
        address.cityInput.setText("Leeds");
        address.postCodeInput.setText("LS1 1AA");
        address.countryInput.setText(country);
        // Saving the address step moves on to the licence step rather than storing anything yet.
        activity.findViewById(R.id.details_save).performClick();

        await(() -> shown(activity) instanceof DrivingLicenseFragment);
        DrivingLicenseFragment licence = (DrivingLicenseFragment) shown(activity);
        licence.licenseNumberField.setText("LIC123");
        // 400L * 86400000L is 34,560,000,000 ms, about 400 days. The L keeps it in long
        // arithmetic, because an int would overflow past 2,147,483,647.
        licence.license.dateIssue = new Date(System.currentTimeMillis() - 400L * 86400000L);
        // The dates are set directly on the fragment's licence, with no date picker involved. The
        // date fields get a word of text only so they are not blank.
        licence.issueDateField.setText("issued");
        licence.license.dateExpire = new Date(System.currentTimeMillis() + 400L * 86400000L);
        licence.expiryDateField.setText("expires");
        licence.countryField.setText(country);
        activity.findViewById(R.id.driver_license_next).performClick();

        await(() -> shown(activity) instanceof PassportDetailsFragment);
        ((PassportDetailsFragment) shown(activity)).numberField.setText("P123");
        // Only the passport number is filled before saving this step.
        activity.findViewById(R.id.save_button).performClick();

        // the summary: every detail was blank, so saving waits for the confirmation switch
        await(() -> shown(activity) instanceof DriverAdditionalDetailsFragment && shown(activity).getView() != null);
        ((SwitchTextView) activity.findViewById(R.id.toggle_switch)).getSwitch().setChecked(true);
        // The save button is clickable only after the confirmation switch is checked.
        assertTrue(activity.findViewById(R.id.adyen_encrypted_plugin_button_save).isClickable());
        activity.findViewById(R.id.adyen_encrypted_plugin_button_save).performClick();

        await(activity::isFinishing);
        // The activity finishes with result code 101 after a successful save.
        assertEquals(101, shadowOf(activity).getResultCode());
        JsonObject stored = server.store.get("drivers", id);
        assertEquals("2 New Street", stored.getAsJsonObject("address").get("address_line_one").getAsString());
        // The form was given the first country's name, but the row is expected to hold that
        // country's code. So the name is turned into a code before saving.
        assertEquals(activity.countries.get(0).getmCode(), stored.getAsJsonObject("driving_licence").get("licence_issue_country").getAsString());
        assertEquals("P123", stored.getAsJsonObject("passport").get("passport_number").getAsString());
    }

    @Test
    public void aRefusedSaveShowsTheSummaryAgain() throws Exception {
        BackendServer server = TestBackend.start();
        String email = signIn(server);
        // a saved driver with all details: the summary opens first
        DriverNew saved = new DriverNew();
        saved.address = new AddressNew();
        saved.address.city = "Leeds";
        saved.drivingLicense = new DrivingLicense();
        saved.drivingLicense.dateExpire = new Date(System.currentTimeMillis() + 400L * 86400000L);
        saved.passport = new Passport();
        String id = "driver-" + System.nanoTime();
        // The date format turns the licence's expiry Date into a yyyy-MM-dd string in the stored
        // row.
        JsonObject row = new GsonBuilder().setDateFormat("yyyy-MM-dd").create().toJsonTree(saved).getAsJsonObject();
        row.addProperty("id", id);
        row.addProperty("account", email);
        server.store.put("drivers", id, row);
        Driver driver = new Driver();
        driver.setId(id);
        // The intent is built directly with the driver under "extras.driver", skipping the driver
        // screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdditionalDriverDetailsActivity.class).putExtra("extras.driver", driver);
        AdditionalDriverDetailsActivity activity = Robolectric.buildActivity(AdditionalDriverDetailsActivity.class, intent).setup().get();
        await(() -> shown(activity) instanceof DriverAdditionalDetailsFragment && shown(activity).getView() != null);

        // the password was changed elsewhere, so the stand-in refuses the save
        server.store.get("accounts", email).addProperty("pass", "Changed99");
        activity.findViewById(R.id.adyen_encrypted_plugin_button_save).performClick();
        // The snackbar is searched for in the window's decor view.
        await(() -> activity.getWindow().getDecorView().findViewById(R.id.snackbar_text) != null);
        // After the refusal, the content is visible again and the progress bar hidden, so the
        // summary can be saved once more.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.content).getVisibility());
        assertEquals(View.GONE, activity.findViewById(com.adyen.threeds2.R.id.progressBar).getVisibility());
        // Removes the driver row this test added.
        server.store.remove("drivers", id);
    }

    private static Fragment shown(AdditionalDriverDetailsActivity activity) {
        // The current step is whichever fragment occupies the container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
