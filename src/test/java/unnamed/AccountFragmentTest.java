package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.account.AccountDetailsActivity;
import com.syralor.handset.home.HomeActivity;
import com.syralor.handset.model.response.Login;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The home screen's account page (J86) for a signed-in user: its details row opens the account
 * details screen, its log-out row signs the user out.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountFragmentTest {

    @Test
    public void theAccountPageOpensTheDetailsAndLogsOut() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        TestBackend.helloAnswered(app);
        TestBackend.start();
        AppComponent.get(app).loginModule().getLoginStore().setLogin(new Login(new JSONObject(
                "{\"Identity\": {\"Person\": {\"firstName\": \"Alex\"}}, \"Secure\": {\"emailAddress\": \"alex.driver@example.com\", \"pass\": \"Drive2Go\"}}")));
        assertTrue(AppComponent.get(app).getSessionManager().isLoggedIn());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        AccountFragment account = new AccountFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, account).commitNow();

        account.requireView().findViewById(R.id.account_details).performClick();
        ShadowActivity.IntentForResult details = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(AccountDetailsActivity.class.getName(), details.intent.getComponent().getClassName());
        assertEquals(213, details.requestCode);

        account.requireView().findViewById(R.id.logout).performClick();
        assertNull(AppComponent.get(app).loginModule().getLoginStore().getLogin());
        assertTrue(!AppComponent.get(app).getSessionManager().isLoggedIn());
    }
}
