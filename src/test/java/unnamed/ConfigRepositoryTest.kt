/*
 * Checks ConfigRepository's RemoteThenLocal load against the test backend and against an address
 * where nothing listens. The load is run three times: offline with no saved copy, then online,
 * then offline again with whatever the online load left behind. The locale comes from
 * DataStoreConfigStore and the display currency from the default shared preferences, and both are
 * set before any load.
 */
package unnamed

import android.preference.PreferenceManager
import androidx.datastore.preferences.core.edit
import com.syralor.backend.TestBackend
import com.syralor.components.entities.config.domain.ConfigLocale
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit

/** The splash's configuration: asked for the stored market and currency, the last copy standing in. */
@RunWith(RobolectricTestRunner::class)
class ConfigRepositoryTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Each repository gets its own Retrofit client for the given base URL. Its stores all come
     * from the same application, which is how the last load is still there for a new repository.
     */
    private fun repository(baseUrl: String) = ConfigRepository(
        RetrofitBffClientWrapper(Retrofit.Builder().baseUrl(baseUrl).build()),
        DataStoreConfigStore(app),
        AppComponent.get(app).database(),
        CurrencyLoader(app),
    )

    /** The config preferences outlive a test (one DataStore a process): nothing stays for the next. */
    @After
    fun clearStore() = runBlocking<Unit> {
        AppComponent.get(app).database().edit { it.clear() }
    }

    @Test
    fun loadsTheStoredMarketInTheDisplayCurrencyAndKeepsItForWhenTheBffCantBeHad() = runBlocking {
        val backend = TestBackend.start().baseUrl()
        // The port is taken from a socket that is closed right away, so a connection there is
        // refused.
        val down = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/"
        // Also cleared at the start, so no copy from an earlier run lets the first offline load
        // succeed.
        AppComponent.get(app).database().edit { it.clear() }
        DataStoreConfigStore(app).setLocale(ConfigLocale("ie", "Ireland", true))
        @Suppress("DEPRECATION")
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(CurrencyLoader.KEY_DISPLAY_CURRENCY, "GBP").commit()

        // Offline with nothing saved, the load fails rather than returning defaults.
        assertTrue(repository(down).load(ConfigLoadMode.RemoteThenLocal).isFailure)

        val loaded = repository(backend).load(ConfigLoadMode.RemoteThenLocal).getOrThrow()
        assertEquals("ie", loaded.locale.cor)
        // The market's currency is EUR, while the user's preferred currency is the GBP set above.
        assertEquals("EUR", loaded.currencies.cor.code)
        assertEquals("GBP", loaded.currencies.userPreferred.code)

        val kept = repository(down).load(ConfigLoadMode.RemoteThenLocal).getOrThrow()
        assertEquals(loaded.locale, kept.locale)
        assertEquals(loaded.currencies, kept.currencies)
    }
}
