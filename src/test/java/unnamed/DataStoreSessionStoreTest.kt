package unnamed

import com.syralor.components.entities.currencies.CurrencyItem
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The analytics session: started and stored once, then read back from the session data store. */
@RunWith(RobolectricTestRunner::class)
class DataStoreSessionStoreTest {

    @Test
    fun aNewSessionIsStoredOnceThenReadBack() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // The session store lasts for the whole test run: start from an empty one.
        app.dataStore.edit { it.clear() }
        var started = 0
        val first = DataStoreSessionStore(app) { started++ }.flow.first()
        assertEquals(1, started)
        assertEquals("home", first.page)

        val again = DataStoreSessionStore(app) { started++ }.flow.first()
        assertEquals(first.correlationId, again.correlationId)
        assertEquals(1, started)
    }

    /** The market and currency the request headers carry. */
    @Test
    fun theMarketAndCurrencyAreReadBack() {
        val app = RuntimeEnvironment.getApplication()
        val store = DataStoreConfigStore(app)
        store.cor = "ie"
        store.setCurrency(CurrencyItem("EUR", "Euro"))
        assertEquals("ie", DataStoreConfigStore(app).getLocaleCode())
        assertEquals("EUR", DataStoreConfigStore(app).getCurrency()?.code)
    }
}
