/*
 * Runs HelloRequester against a BackendServer on a free port, whose base URL reaches the app
 * through a system property, and records each callback as a kind:requestCode string. Each hello
 * clears the record, sends the request, and idles the main looper until a callback arrives or ten
 * seconds pass. The tests then check the hello store: its answer changes once a new country of
 * residence is saved, and it stays empty when the server cannot be reached.
 */
package unnamed

import android.os.Looper
import com.syralor.backend.BackendServer
import com.syralor.network.BackendUrl
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The splash's hello: sent to the backend stand-in, stored, and reported to the screen that asked. */
@RunWith(RobolectricTestRunner::class)
class HelloRequesterTest {

    /**
     * JUnit creates a new instance for each test, so every test gets its own server, started in
     * start() and stopped in stop().
     */
    private val backend = BackendServer()
    private val app = RuntimeEnvironment.getApplication()
    private val outcomes = mutableListOf<String>()
    /**
     * Each callback appends its kind and the request code, so a test sees both which callback ran
     * and that code 101 came back unchanged.
     */
    private val listener = object : HelloRequester.HelloCallback {
        override fun helloSuccess(requestCode: Int) { outcomes += "success:$requestCode" }
        override fun helloCanUpgrade(requestCode: Int) { outcomes += "canUpgrade:$requestCode" }
        override fun helloMustUpgrade(requestCode: Int) { outcomes += "mustUpgrade:$requestCode" }
        override fun helloFailure(requestCode: Int) { outcomes += "failure:$requestCode" }
    }

    @Before
    fun start() {
        // What SyraLorApp.onCreate sets up before any request.
        CredentialStore.providerSetter = CredentialProvider(app)
        CredentialStore.attribution = DefaultAttribution(false)
        // Port 0 lets the system pick a free port; baseUrl then reports the real one.
        backend.start(0)
        System.setProperty(BackendUrl.PROPERTY, backend.baseUrl())
    }

    @After
    fun stop() {
        // Clearing the property stops the URL from leaking into later tests in the same JVM.
        System.clearProperty(BackendUrl.PROPERTY)
        backend.stop()
    }

    private fun hello(): List<String> {
        outcomes.clear()
        HelloRequester().sendHello(app, listener, 101)
        // Ten-second deadline. The main looper is idled in 10 ms steps so callbacks posted to the
        // main thread actually run.
        val end = System.currentTimeMillis() + 10000
        while (outcomes.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
        return outcomes.toList()
    }

    @Test
    fun theAnswerIsStoredAndTheCountryOfResidenceIsSentBackNextTime() {
        assertEquals(listOf("success:101"), hello())
        val store = AppComponentHolder.get(app).helloModule().helloStore
        // With nothing stored beforehand, the first hello stores gb as the country of residence.
        assertEquals("gb", store.get()!!.cor)
        assertEquals(true, store.get()!!.shouldShowGeoOnBoardingScreen())

        // The stored answer's country of residence is changed to ie and saved, so the next hello
        // sends it and the answer comes back for that country.
        val chosen = store.get()!!
        chosen.setCOR("ie")
        store.save(chosen, true)
        assertEquals(listOf("success:101"), hello())
        assertEquals("Ireland", store.get()!!.country)
        assertEquals("EUR", store.get()!!.baseCurrency.getmCode())
        // Every experiment in the server's start data must be in the local experiments repository
        // after the hello.
        assertEquals(backend.data.get("start").asJsonObject.getAsJsonArray("experiments").size(),
            ExperimentsRepository.getInstance(app).fetchAll(null).size)
    }

    @Test
    fun aHelloThatCannotReachTheServerFailsAndStoresNothing() {
        // Stopping the server before the request makes the connection fail. The failure callback
        // still receives request code 101.
        backend.stop()
        assertEquals(listOf("failure:101"), hello())
        assertNull(AppComponentHolder.get(app).helloModule().helloStore.get())
    }
}
