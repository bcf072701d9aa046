/*
 * Signs an account in, opens the home screen straight onto the account tabs, and follows the cards
 * tab from its first load to the add-card screen. TestBackend and its hello answer come first,
 * then the login, so all of them are in place when the home activity is built. The fragments are
 * then reached through fields on MyAccountFragment. The card list fills asynchronously, so the
 * test pumps the main looper until rows appear before it asserts anything.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.account.AddPaymentCardActivity;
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
 * The account tabs' payment tab: the signed-in account's saved cards, fetched from the backend
 * stand-in and named by the hello's card types; its add button opens the add-card screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentCardsFragmentTest {

    @Test
    public void thePaymentTabListsTheSavedCardsAndItsButtonAddsOne() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        TestBackend.start();
        TestBackend.helloAnswered(app);
        AppComponent.get(app).loginModule().getLoginStore().setLogin(new Login(new JSONObject(
                "{\"Identity\": {\"Person\": {\"firstName\": \"Alex\"}}, \"Secure\": {\"emailAddress\": \"alex.driver@example.com\", \"pass\": \"Drive2Go\"}}")));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.createFragmentIntent(app, 2, false)).setup().get();
        // Runs the fragment transactions that setup() posted, so MyAccountFragment is attached
        // before the search below; findFirst().get() throws if it is not.
        ShadowLooper.idleMainLooper();
        MyAccountFragment account = (MyAccountFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyAccountFragment).findFirst().get();

        account.pagerHelper.viewPager.setCurrentItem(MyAccountFragment.AccountTab.CARDS.value);
        PaymentCardsFragment cards = account.cardsFragment;
        // Polls up to 500 rounds of idling plus a 10 ms sleep, about 5 seconds, until the list
        // view exists and holds a row. On time-out it ends quietly and the count assertion fails.
        for (int i = 0; i < 500 && (cards.listView == null || cards.listView.getCount() == 0); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        assertEquals(1, cards.listView.getCount());
        // A null convert view makes the adapter inflate a fresh row for the first card.
        View row = cards.adapter.getView(0, null, cards.listView);
        assertEquals("Visa", ((TextView) row.findViewById(R.id.payment_card_text)).getText().toString());
        assertEquals(View.VISIBLE, cards.addTripFab.getVisibility());

        cards.addTripFab.performClick();
        // The add-card start is read from the host activity's shadow, with the request code the
        // activity receives.
        ShadowActivity.IntentForResult add = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(AddPaymentCardActivity.class.getName(), add.intent.getComponent().getClassName());
        assertEquals(2001, add.requestCode);
    }
}
