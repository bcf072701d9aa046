/*
 * Drives the additional-driver screen against the in-process test backend with a signed-in
 * account. signIn() stores an account and logs the app in with the same credentials. Each test
 * then stores a driver row owned by that account and opens the activity with a Driver that carries
 * only the id and a first name. await() pumps the main looper between steps, because fragments
 * change and saves complete asynchronously. The first test walks address, licence, passport and
 * summary, then checks what Done stored. The second changes the account password before Done so
 * the save is refused, and checks that the summary comes back.
 */
package com.syralor.handset.feature.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.syralor.backend.BackendServer;
import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.countries.AlphabeticalStickyListActivity;
import com.syralor.handset.feature.driver.view.ViewAdditionalDetailsFragment;
import com.syralor.handset.model.response.AddressNew;
import com.syralor.handset.model.response.Driver;
import com.syralor.handset.model.response.DriverNew;
import com.syralor.handset.model.response.DrivingLicense;
import com.syralor.handset.model.response.Login;
import com.syralor.handset.model.response.Passport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.function.BooleanSupplier;

import unnamed.AppComponent;
import unnamed.DriverAddressDetailsFragment;
import unnamed.DriverLicenceFragment;
import unnamed.PassportDetailsFragment2;

/**
 * Additional driver: a saved driver without an address opens at the address step; the
 * address, licence and passport steps lead to the summary, and Done stores the whole driver through
 * the account API.
 */
@RunWith(RobolectricTestRunner.class)
public class AdditionalDriverDetailsActivity2Test {

    /**
     * Polls up to 3000 times, 10 ms apart (about thirty seconds), idling the main looper each
     * turn. It then asserts the condition, so a timeout fails the test here rather than at a later
     * step.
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
        // Initializing the default FirebaseApp again in the same process would throw, so it is
        // only created when none exists.
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setProjectId("handset-test").setApiKey("test-key").build());
        }
        // A nanoTime-based e-mail gives each test its own account, and its drivers, in the shared
        // store.
        String email = "member." + System.nanoTime() + "@example.com";
        JsonObject account = new JsonObject();
        account.addProperty("email", email);
        account.addProperty("pass", "Drive2Go");
        server.store.put("accounts", email, account);
        // The login store gets the same e-mail and password as the stored account. Changing the
        // stored password afterwards breaks that match, which the second test uses to get a
        // refused save.
        AppComponent.get(RuntimeEnvironment.getApplication()).loginModule().getLoginStore().setLogin(new Login(new JSONObject(
                "{\"Identity\": {\"Person\": {\"firstName\": \"Alex\"}}, \"Secure\": {\"emailAddress\": \"" + email + "\", \"pass\": \"Drive2Go\"}}")));
        return email;
    }

    @Test
    public void anEditedAddressIsSavedWithTheDriver() throws Exception {
        BackendServer server = TestBackend.start();
        String email = signIn(server);

        // a saved driver whose licence and passport are known but whose address is not yet
        DriverNew saved = new DriverNew();
        saved.drivingLicense = new DrivingLicense();
        saved.drivingLicense.number = "LIC123";
        // Issue and expiry sit 400 days before and after now (400 × 86,400,000 ms), so the licence
        // is valid whenever the test runs. The L suffix keeps the product in long arithmetic,
        // since about 34.5 billion overflows an int.
        saved.drivingLicense.dateIssue = new Date(System.currentTimeMillis() - 400L * 86400000L);
        saved.drivingLicense.dateExpire = new Date(System.currentTimeMillis() + 400L * 86400000L);
        saved.passport = new Passport();
        saved.passport.number = "P123";
        String id = "driver-" + System.nanoTime();
        // The row is the driver serialized by Gson, with the id, owning account and first name
        // added on top.
        JsonObject row = new Gson().toJsonTree(saved).getAsJsonObject();
        row.addProperty("id", id);
        row.addProperty("account", email);
        row.addProperty("first_name", "Sam");
        server.store.put("drivers", id, row);

        // The intent carries only the id and first name, so everything else the screen shows about
        // the driver has to come from the backend's row.
        Driver driver = new Driver();
        driver.setId(id);
        driver.setmFirstName("Sam");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdditionalDriverDetailsActivity2.class).putExtra("extras.driver", driver);
        AdditionalDriverDetailsActivity2 activity = Robolectric.buildActivity(AdditionalDriverDetailsActivity2.class, intent).setup().get();
        // the address step opens first, for editing
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DriverAddressDetailsFragment);
        DriverAddressDetailsFragment address = (DriverAddressDetailsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        address.streetInput.setText("2 New Street");
        address.cityInput.setText("Leeds");
        address.postCodeInput.setText("LS1 1AA");
        // Country opens the country list
        address.countryInput.performClick();
        assertEquals(AlphabeticalStickyListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // No result is delivered from the country list, so the field takes the first loaded
        // country's name directly. The stored address_country is later checked against that same
        // country's code.
        address.countryInput.setText(activity.countries.get(0).getName());
        activity.findViewById(R.id.details_save).performClick();

        // then the licence, as saved
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DriverLicenceFragment);
        DriverLicenceFragment licence = (DriverLicenceFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The licence number was never typed, so seeing it shows the step was prefilled from the
        // saved driver.
        assertEquals("LIC123", licence.numberInput.getText().toString());
        licence.countryInput.setText(activity.countries.get(0).getName());
        activity.findViewById(R.id.button).performClick();

        // then the passport, then the summary
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PassportDetailsFragment2);
        activity.findViewById(R.id.save_passport_button).performClick();
        // The summary fragment can be found before its view exists, so the wait also requires
        // getView() to be non-null before any of its text is read.
        await(() -> {
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
            return shown instanceof ViewAdditionalDetailsFragment && shown.getView() != null;
        });
        assertEquals("2 New Street", ((TextView) activity.findViewById(R.id.textViewAddressLine1)).getText().toString());

        // Done sends the whole driver to the account API and closes the screen with 101
        activity.findViewById(R.id.buttonDone).performClick();
        await(activity::isFinishing);
        assertEquals(101, shadowOf(activity).getResultCode());
        // Done rewrote the row, and the address and licence are read back under the address and
        // driving_licence objects.
        JsonObject stored = server.store.get("drivers", id);
        assertEquals("2 New Street", stored.getAsJsonObject("address").get("address_line_one").getAsString());
        assertEquals(activity.countries.get(0).getmCode(), stored.getAsJsonObject("address").get("address_country").getAsString());
        assertEquals("LIC123", stored.getAsJsonObject("driving_licence").get("licence_number").getAsString());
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
        JsonObject row = new Gson().toJsonTree(saved).getAsJsonObject();
        row.addProperty("id", id);
        row.addProperty("account", email);
        server.store.put("drivers", id, row);
        Driver driver = new Driver();
        driver.setId(id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdditionalDriverDetailsActivity2.class).putExtra("extras.driver", driver);
        AdditionalDriverDetailsActivity2 activity = Robolectric.buildActivity(AdditionalDriverDetailsActivity2.class, intent).setup().get();
        // buttonDone only exists once the summary is shown, so finding it marks the screen as
        // ready.
        await(() -> activity.findViewById(R.id.buttonDone) != null);

        // the password was changed elsewhere, so the stand-in refuses the save
        server.store.get("accounts", email).addProperty("pass", "Changed99");
        activity.findViewById(R.id.buttonDone).performClick();
        // The refusal surfaces as a toast, and its appearance is the signal that the save attempt
        // has finished.
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mainContent).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        server.store.remove("drivers", id);
    }
}
