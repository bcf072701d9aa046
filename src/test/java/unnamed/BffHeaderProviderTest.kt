/*
 * Checks the headers that BffHeaderProvider builds from stored config, session and cookie data.
 * Each test first writes state through DataStoreConfigStore, the session preferences,
 * SessionCookieManager or HelloRequester's static time, then builds a fresh provider over that
 * stored state. The header values are URL-encoded JSON, so they are decoded before comparison.
 */
package unnamed

import com.syralor.components.entities.config.domain.ConfigLocale
import com.syralor.components.entities.currencies.CurrencyItem
import java.net.URLDecoder
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The request headers carry the market, currency and tracking session the app stored. */
@RunWith(RobolectricTestRunner::class)
class BffHeaderProviderTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * A new provider on each call; all of them read the same stored state, which is how the last
     * test shows the replaced session was persisted.
     */
    private fun provider(): BffHeaderProvider {
        val component = AppComponent.get(app)
        return BffHeaderProvider(
            sessionStore = DataStoreSessionStore(app) {},
            userMgr = component.userManager(),
            prefs = component.preferencesManager(),
            sessionCookieManager = SessionCookieManager(app),
            loader = CurrencyLoader(app),
            configPreferences = DataStoreConfigStore(app),
            env = BffEnvironment.PRODUCTION,
            baseUrl = null
        )
    }

    @Test
    fun theVisitorHeaderCarriesTheStoredMarketAndSession() = runBlocking {
        DataStoreConfigStore(app).setLocale(ConfigLocale("ie", "Ireland", true))
        DataStoreConfigStore(app).setCurrency(CurrencyItem("EUR", "Euro"))
        val session = UUID.randomUUID()
        AppComponent.get(app).preferencesManager().sessionPreferences().saveSession(Session(session, false))
        // Setting the time to now keeps the stored session current, while time 0 in the last test
        // makes it count as expired.
        HelloRequester.lastSessionTime = System.currentTimeMillis()

        val header = URLDecoder.decode(provider().buildMetaVisitorHeader(), "UTF-8")

        assertTrue(header, header.contains("\"countryOfResidence\":\"ie\""))
        assertTrue(header, header.contains("\"currency\":\"EUR\""))
        assertTrue(header, header.contains("\"sessionId\":\"$session\""))
    }

    @Test
    fun theExperimentHeaderCarriesTheSeedOfTheStoredCookie() {
        // Only the seed value survives from the Set-Cookie text; the Path attribute is dropped, as
        // the exact JSON below shows.
        SessionCookieManager(app).checkSessionCookie(mapOf("tj_seed" to listOf("tj_seed=4711; Path=/")))

        assertEquals("{\"seed\":\"4711\"}", URLDecoder.decode(provider().buildMetaExperimentHeader(), "UTF-8"))
    }

    @Test
    fun anExpiredSessionIsReplacedAndStored() {
        val old = UUID.randomUUID()
        val prefs = AppComponent.get(app).preferencesManager().sessionPreferences()
        prefs.saveSession(Session(old, true))
        HelloRequester.lastSessionTime = 0L

        // Reading the id with an expired session creates a new UUID and saves it.
        val sessionId = provider().sessionId

        assertNotEquals(old.toString(), sessionId)
        assertEquals(sessionId, prefs.session().sessionId.toString())
        // A second provider returns the same id, so the new session was stored, not just returned.
        assertEquals(sessionId, provider().sessionId)
    }
}
