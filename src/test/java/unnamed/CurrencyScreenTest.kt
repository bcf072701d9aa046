/*
 * Runs CurrencyScreen over CurrencyViewModel and CurrencyRepository against a backend started
 * fresh on a free port for each test. The first test waits for the loaded list and checks its
 * headers and rows. It then selects a currency through the screen's handler and checks what the
 * view model saved and flagged. The second test stops the server first and expects the
 * repository's error state. The ConfigStore is a reflection proxy, so only setCurrency calls are
 * recorded.
 */
package unnamed

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.syralor.backend.BackendServer
import com.syralor.components.entities.currencies.CurrencyItem
import com.syralor.network.BackendUrl
import java.lang.reflect.Proxy
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class CurrencyScreenTest {

    private lateinit var server: BackendServer

    @Before
    fun startBackend() {
        // Port 0 lets the system pick a free port. The resulting URL is published under
        // BackendUrl.PROPERTY, the property the tests build the BFF URL through with
        // BackendUrl.of.
        server = BackendServer().start(0)
        System.setProperty(BackendUrl.PROPERTY, server.baseUrl())
    }

    @After
    fun stopBackend() {
        // The property is cleared and the server stopped after each test, so the next test starts
        // its own.
        System.clearProperty(BackendUrl.PROPERTY)
        server.stop()
    }

    /**
     * Runs up to 100 rounds of advancing the main looper by 50 ms and sleeping 20 ms. It returns
     * quietly when the rounds run out, so the cast that follows fails instead.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(100) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    @Test
    fun listsTheCurrenciesLocalOneFirstAndKeepsThePickedOne() {
        val saved = mutableListOf<Any?>()
        val store = Proxy.newProxyInstance(ConfigStore::class.java.classLoader, arrayOf(ConfigStore::class.java)) { _, method, args ->
            if (method.name == "setCurrency") saved.add(args[0])
            null
        } as ConfigStore
        val bff = Retrofit.Builder().baseUrl(BackendUrl.of(ComponentsDependencies.BFF_URL))
            .addConverterFactory(GsonConverterFactory.create()).build()
        val viewModel = CurrencyViewModel(CurrencyRepository(bff), store)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().visible().get()
        activity.setContent { CurrencyScreen(viewModel, onFinishActivity = { activity.finish() }, onDataError = {}) }

        idleUntil { viewModel.currenciesState.value.currencyDataState is LoadState.Loaded }
        val screen = (viewModel.currenciesState.value.currencyDataState as LoadState.Loaded).data
        // GBP is the single suggested row, placed between the two headers.
        assertEquals(CurrencyUiItem.Header("Suggested"), screen.currencyList[0])
        assertEquals(CurrencyUiItem.Currency(CurrencyItem("GBP", "British Pound")), screen.currencyList[1])
        assertEquals(CurrencyUiItem.Header("All currencies"), screen.currencyList[2])
        // There are seven currency rows in all, the suggested GBP included.
        assertEquals(7, screen.currencyList.count { it is CurrencyUiItem.Currency })

        // what a tap on a row hands to the screen's selection handler
        CurrencySelectedHandler(viewModel)(CurrencyItem("EUR", "Euro"))

        assertEquals(listOf(CurrencyItem("EUR", "Euro")), saved)
        assertEquals("EUR", viewModel.currenciesState.value.selectedCurrency.code)
        // the screen calls onFinishActivity while this holds
        assertTrue(viewModel.currenciesState.value.finishActivity)
    }

    @Test
    fun anUnreachableServerGivesTheErrorState() {
        // Stopped before any request is made, so the BFF call cannot connect.
        server.stop()
        val bff = Retrofit.Builder().baseUrl(BackendUrl.of(ComponentsDependencies.BFF_URL))
            .addConverterFactory(GsonConverterFactory.create()).build()
        // loadCurrencies reports the failed call as LoadState.Error instead of throwing.
        val state = kotlinx.coroutines.runBlocking { CurrencyRepository(bff).loadCurrencies() }
        assertEquals(LoadState.Error, state)
    }
}
