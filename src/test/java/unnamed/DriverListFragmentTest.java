/*
 * Drives the home screen's account area with Robolectric against a local BackendServer started by
 * TestBackend. Each test signs in by putting a Login straight into the login store, opens
 * HomeActivity, and switches the account pager to the drivers tab. It then works a
 * DriverDetailsActivity that the tab starts for result: the first test reaches it by tapping a
 * listed driver, the second by the tab's add button with the booking session cleared. Both save
 * the storedCards experiment as variant B before the details screen is built, confirm, and poll
 * the main looper until the screen finishes. They then read the saved driver record directly from
 * the server's store.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.syralor.backend.BackendServer;
import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.account.DriverDetailsActivity;
import com.syralor.handset.home.HomeActivity;
import com.syralor.handset.model.response.ABExperiment;
import com.syralor.handset.model.response.Login;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/**
 * The account tabs on the home screen: the drivers tab lists the signed-in account's
 * saved drivers, fetched from the backend stand-in, and a tap opens one for editing; the edited name
 * and e-mail are kept on the account (its credentials go with the driver under the stored-cards
 * experiment).
 */
@RunWith(RobolectricTestRunner.class)
public class DriverListFragmentTest {

    @Test
    public void theDriversTabListsTheAccountsSavedDrivers() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // TestBackend.start returns the running server, whose store is read at the end to see what
        // the app actually sent.
        BackendServer server = TestBackend.start();
        TestBackend.helloAnswered(app);
        // Placing the Login in the login store signs the account in without any login request. The
        // e-mail in its Secure block is the account that new driver records are tied to, as the
        // second test's account check shows.
        AppComponent.get(app).loginModule().getLoginStore().setLogin(new Login(new JSONObject(
                "{\"Identity\": {\"Person\": {\"firstName\": \"Alex\"}}, \"Secure\": {\"emailAddress\": \"alex.driver@example.com\", \"pass\": \"Drive2Go\"}}")));
        // setup() takes the activity through create, start and resume, so its fragments exist
        // afterwards. The intent built with 2 and false is what brings up the account screen, and
        // the fragment lookup below depends on that.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.createFragmentIntent(app, 2, false)).setup().get();
        // Idling the main looper lets posted fragment transactions run before the fragment list is
        // read.
        ShadowLooper.idleMainLooper();
        // findFirst().get() throws if no MyAccountFragment was added, so the test fails here
        // rather than at a later null.
        MyAccountFragment account = (MyAccountFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyAccountFragment).findFirst().get();
        // Checks that the account content is showing before the drivers tab is touched.
        assertEquals(View.VISIBLE, account.accountContainer.getVisibility());

        // The enum's value is used as the pager index, so AccountTab's values must match the
        // pager's page order.
        account.pagerHelper.viewPager.setCurrentItem(MyAccountFragment.AccountTab.DRIVERS.value);
        // The field is read straight after the page change; the loop below waits for its list view
        // to be created and filled.
        DriverListFragment drivers = account.driversFragment;
        // The drivers are fetched over HTTP on another thread, so the loop alternates idling the
        // main looper, which delivers results posted back to it, with 10 ms sleeps. 500 rounds cap
        // the wait at about five seconds plus idle time; if the list is still empty, the asserts
        // below fail.
        for (int i = 0; i < 500 && (drivers.listView == null || drivers.listView.getCount() == 0); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        assertEquals(1, drivers.listView.getCount());
        assertEquals(View.VISIBLE, drivers.listView.getVisibility());
        // Builds row 0 through the adapter with no recycled view, as the list itself would, so the
        // label can be read even before the list lays out its children. The expected text holds a
        // first and a last name in one label.
        View row = drivers.adapter.getView(0, null, drivers.listView);
        assertEquals("Alex Driver", ((TextView) row.findViewById(R.id.first_last_name_label)).getText().toString());

        // A tap opens the driver for editing.
        drivers.listView.performItemClick(row, 0, 0);
        // performItemClick runs the item listener synchronously, so the started-for-result intent
        // is already recorded. getNextStartedActivityForResult also takes it off the shadow's
        // queue.
        ShadowActivity.IntentForResult edit = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(DriverDetailsActivity.class.getName(), edit.intent.getComponent().getClassName());
        // The drivers tab uses request code 1001 both for editing a listed driver and for adding
        // one, as the second test also expects.
        assertEquals(1001, edit.requestCode);

        // Saved after the tap but before DriverDetailsActivity is created, so only the edit screen
        // runs with this experiment active; the list above loaded without it.
        ExperimentsRepository.getInstance(app).saveAll(Collections.singletonList(new ABExperiment(
                1, "storedCards", ABExperiment.Variant.B, ABExperiment.Status.ACTIVE, false, 0L, false)));
        // Robolectric does not launch started activities by itself, so the edit screen is built
        // from the captured intent, which carries whatever driver extras the tab put in it.
        DriverDetailsActivity details = Robolectric.buildActivity(DriverDetailsActivity.class, edit.intent).setup().get();
        details.firstNameField.setText("Alexis");
        details.emailField.setText("alexis.d@example.com");
        // The phone is entered but its stored value is never checked; only first name and e-mail
        // are asserted below.
        details.phoneField.setText("07700900123");
        details.confirmButton.performClick();
        // Confirming saves over the network, so this loop waits up to 500 rounds for the activity
        // to call finish after the save returns.
        for (int i = 0; i < 500 && !details.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(details.isFinishing());
        // Reads the record with id driver-1 from the server's drivers collection, so the edit must
        // have reached the backend and not just local state. The stored keys are first_name and
        // email_address.
        assertEquals("Alexis", server.store.get("drivers", "driver-1").get("first_name").getAsString());
        assertEquals("alexis.d@example.com", server.store.get("drivers", "driver-1").get("email_address").getAsString());
    }

    @Test
    public void aDriverAddedFromTheListsAddButtonWithoutASearchIsKept() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        BackendServer server = TestBackend.start();
        TestBackend.helloAnswered(app);
        AppComponent.get(app).loginModule().getLoginStore().setLogin(new Login(new JSONObject(
                "{\"Identity\": {\"Person\": {\"firstName\": \"Maya\"}}, \"Secure\": {\"emailAddress\": \"maya.patel@example.com\", \"pass\": \"Points4Me\"}}")));
        // Unlike the first test, the experiment is saved before HomeActivity is created, so the
        // whole add flow runs under storedCards B.
        ExperimentsRepository.getInstance(app).saveAll(Collections.singletonList(new ABExperiment(
                1, "storedCards", ABExperiment.Variant.B, ABExperiment.Status.ACTIVE, false, 0L, false)));
        // A user who has not searched: no booking session.
        AppState.clear(app);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.createFragmentIntent(app, 2, false)).setup().get();
        ShadowLooper.idleMainLooper();
        MyAccountFragment account = (MyAccountFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyAccountFragment).findFirst().get();
        account.pagerHelper.viewPager.setCurrentItem(MyAccountFragment.AccountTab.DRIVERS.value);
        // One idle after the page change is enough here, because the test needs only the add
        // button in the tab's view, not a loaded list.
        ShadowLooper.idleMainLooper();

        // Tapping the drivers fragment's add button starts DriverDetailsActivity for result, with
        // the same request code as editing.
        account.driversFragment.getView().findViewById(R.id.add_card_fab).performClick();
        ShadowActivity.IntentForResult add = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(1001, add.requestCode);
        // Both first and last name are typed, because the record is found below by its last name.
        DriverDetailsActivity details = Robolectric.buildActivity(DriverDetailsActivity.class, add.intent).setup().get();
        details.firstNameField.setText("Ines");
        details.lastNameField.setText("Okonkwo");
        details.emailField.setText("ines.okonkwo@example.com");
        details.phoneField.setText("07700900455");
        details.confirmButton.performClick();
        for (int i = 0; i < 500 && !details.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(details.isFinishing());
        // The server assigns the new driver's id, so the record is found by last_name instead.
        // get() fails the test if no match was saved, and any stored driver without last_name
        // makes the filter throw.
        com.google.gson.JsonObject kept = server.store.all("drivers").stream()
                .filter(d -> "Okonkwo".equals(d.get("last_name").getAsString())).findFirst().get();
        // The account field holds the signed-in login's e-mail, which ties the new driver to that
        // account even without a booking session.
        assertEquals("maya.patel@example.com", kept.get("account").getAsString());
        // Deletes the added record by the id the server gave it, leaving the drivers collection as
        // the test found it.
        server.store.remove("drivers", kept.get("id").getAsString());
    }
}
