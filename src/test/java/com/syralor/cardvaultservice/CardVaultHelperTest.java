/*
 * Robolectric tests of CardVaultHelper against the shared test backend. A valid card number is
 * tokenised, stored with its last four digits, re-authorised and given a billing address. An
 * invalid number and an unknown token both get HTTP 400. Each test first points the app at the
 * backend, and each call is subscribed with a TestObserver and awaited by idling the main looper.
 */
package com.syralor.cardvaultservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syralor.backend.BackendServer;
import com.syralor.backend.TestBackend;
import com.syralor.handset.model.threeds.BillingAddress;
import com.syralor.network.BackendUrl;

import io.reactivex.observers.TestObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.HttpException;

@RunWith(RobolectricTestRunner.class)
public class CardVaultHelperTest {

    private BackendServer server;

    @Before
    public void startBackend() {
        // start runs before every test. The server is created once per run, and the base URL
        // property is set again each time.
        server = TestBackend.start();
    }

    private static <T> TestObserver<T> await(TestObserver<T> observer) throws InterruptedException {
        // Polls up to 500 times, about five seconds, stopping at the first value, completion or
        // error. A timed-out observer is returned as is, so the assertions that follow then fail.
        for (int i = 0; i < 500 && observer.completions() == 0 && observer.errorCount() == 0 && observer.valueCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return observer;
    }

    @Test
    public void cardIsStoredThenReauthorisedAndGetsItsBillingAddress() throws Exception {
        TestObserver<com.syralor.cardvaultservice.entity.CardVaultEntity> stored =
                await(CardVaultHelper.INSTANCE.generateCardToken("{\"cardNumber\":\"4111 1111 1111 1111\"}").test());
        String token = stored.values().get(0).getToken();
        assertNotNull(token);
        assertEquals("1111", server.store.get("cards", token).get("last4").getAsString());

        assertEquals(1, await(CardVaultHelper.INSTANCE.reAuthCardToken(token, "123").test()).completions());

        BillingAddress address = new BillingAddress("12", "High Street", "London", "W1 1AA", null, "GB");
        assertEquals(1, await(CardVaultHelper.INSTANCE.attachBillingAddress(token, address).test()).completions());
        assertTrue(server.store.get("cards", token).has("billingAddress"));
    }

    @Test
    public void vaultRefusesBadCardsAndUnknownTokens() throws Exception {
        TestObserver<?> badNumber = await(CardVaultHelper.INSTANCE.generateCardToken("{\"cardNumber\":\"4111111111111112\"}").test());
        // The failure arrives as an HttpException, so the status code is read from the first
        // error.
        assertEquals(400, ((HttpException) badNumber.errors().get(0)).code());

        TestObserver<?> unknownToken = await(CardVaultHelper.INSTANCE.reAuthCardToken("999", "123").test());
        assertEquals(400, ((HttpException) unknownToken.errors().get(0)).code());
    }
}
