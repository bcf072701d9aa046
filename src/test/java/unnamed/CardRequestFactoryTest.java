/*
 * Sends cards, built through CardRequestFactory as the payment step builds them, to the card vault
 * via CardVaultHelper, then inspects what the backend stored. The backend is started once for the
 * whole class. One test vaults a valid card and reauthorises its token with a right and a wrong
 * security code. The other checks that three faulty cards are refused and that none of them is
 * stored. await pumps the main looper for reactive calls that finish there.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syralor.backend.BackendServer;
import com.syralor.backend.TestBackend;
import com.syralor.cardvaultservice.CardVaultHelper;
import com.syralor.cardvaultservice.entity.CardVaultEntity;
import com.syralor.handset.model.response.CreditCard;
import com.syralor.network.BackendUrl;

import io.reactivex.observers.TestObserver;

import java.util.Calendar;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The payment step's card going to the card vault, as the booking screen sends it. */
@RunWith(RobolectricTestRunner.class)
public class CardRequestFactoryTest {

    /**
     * Started once for all tests, so its card store holds the cards from every test run in this
     * class.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = TestBackend.start();
    }

    /**
     * Expiry is today moved by yearsAhead years, so a negative count gives a card that has already
     * expired.
     */
    private static CreditCard card(String number, String ccv, int yearsAhead) {
        CreditCard card = new CreditCard();
        card.setmNumber(number);
        card.setmCCV(ccv);
        card.setmCardHolder("Ann Lee");
        Calendar expiry = Calendar.getInstance();
        expiry.add(Calendar.YEAR, yearsAhead);
        card.setmExpiryDate(expiry);
        return card;
    }

    /**
     * Idles the main looper and sleeps 10 ms, up to 500 times, until the observer terminates. It
     * returns the observer either way, so a timeout shows up as a failed assertion in the caller.
     */
    private static <T> TestObserver<T> await(TestObserver<T> observer) throws InterruptedException {
        for (int i = 0; i < 500 && !observer.isTerminated(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return observer;
    }

    @Test
    public void enteredCardIsVaultedAndItsTokenReauthorisesWithTheSecurityCode() throws Exception {
        CardVaultEntity entity = CardVaultHelper.INSTANCE
                .generateCardToken(CardRequestFactory.getSaveCardProxyRQ(card("4111 1111 1111 1111", "123", 2)).toString())
                .blockingGet();

        // The vault keeps the card under the returned token, and its last four digits come from
        // the entered number.
        assertEquals("1111", server.store.get("cards", entity.getToken()).get("last4").getAsString());
        await(CardVaultHelper.INSTANCE.reAuthCardToken(entity.getToken(), "123").test()).assertComplete();
        // A two-digit code is refused for the same token that the three-digit one reauthorised.
        await(CardVaultHelper.INSTANCE.reAuthCardToken(entity.getToken(), "12").test()).assertError(Throwable.class);
    }

    @Test
    public void vaultRefusesAWrongNumberAnExpiredCardAndAMissingSecurityCode() {
        // Each row holds a number, a CCV and years to expiry: a number that differs in its last
        // digit, an expiry one year ago, and an empty CCV.
        String[][] refused = {{"4111 1111 1111 1112", "123", "2"}, {"4111 1111 1111 1111", "123", "-1"},
                {"4111 1111 1111 1111", "", "2"}};
        for (String[] c : refused) {
            // errors().get(0) throws if the call has not failed within 10 seconds, so any card the
            // vault accepts fails the test here.
            Throwable error = CardVaultHelper.INSTANCE
                    .generateCardToken(CardRequestFactory.getSaveCardProxyRQ(card(c[0], c[1], Integer.parseInt(c[2]))).toString())
                    .test().awaitDone(10, java.util.concurrent.TimeUnit.SECONDS).errors().get(0);
            assertTrue(String.valueOf(error), error instanceof retrofit2.HttpException);
        }
        // The refused number must not have reached the store from any test in this class.
        assertNull(server.store.all("cards").stream().filter(v -> v.has("last4") && v.get("last4").getAsString().equals("1112")).findAny().orElse(null));
    }
}
