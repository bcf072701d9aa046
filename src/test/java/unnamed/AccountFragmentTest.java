package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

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
import org.robolectric.shadows.ShadowLooper;

/**
 * The home screen's account page: while signed in the home pager keeps it (page 2 of
 * HomeActivity); opened as the e-mail validation screen opens it, for a signed-in user: its details row opens the account details screen, its
 * log-out row signs the user out: the page turns to the sign-in form and the home screen cuts
 * the page from its count.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountFragmentTest {

    @Test
    public void theAccountPageOpensTheDetailsAndLogsOut() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        TestBackend.start();
        TestBackend.helloAnswered(app);
        AppComponent.get(app).loginModule().getLoginStore().setLogin(new Login(new JSONObject(
                "{\"Identity\": {\"Person\": {\"firstName\": \"Alex\"}}, \"Secure\": {\"emailAddress\": \"alex.driver@example.com\", \"pass\": \"Drive2Go\"}}")));
        assertTrue(AppComponent.get(app).getSessionManager().isLoggedIn());
        assertEquals(3, Robolectric.buildActivity(HomeActivity.class).create().get().pagerAdapter.getCount());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.createFragmentIntent(app, 2, false)).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(2, home.viewPager.getCurrentItem());
        MyAccountFragment myAccount = (MyAccountFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyAccountFragment).findFirst().get();
        assertEquals(View.VISIBLE, myAccount.accountContainer.getVisibility());
        AccountFragment account = (AccountFragment) myAccount.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AccountFragment).findFirst().get();

        account.requireView().findViewById(R.id.account_details).performClick();
        ShadowActivity.IntentForResult details = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(AccountDetailsActivity.class.getName(), details.intent.getComponent().getClassName());
        assertEquals(213, details.requestCode);

        account.requireView().findViewById(R.id.logout).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(AppComponent.get(app).loginModule().getLoginStore().getLogin());
        assertTrue(!AppComponent.get(app).getSessionManager().isLoggedIn());
        assertEquals(2, home.pagerAdapter.getCount());
        assertEquals(View.VISIBLE, myAccount.signInContainer.getVisibility());
    }
}
