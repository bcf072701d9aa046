/*
 * Runs the splash with the onboarding experiment switched on in a private copy of the backend
 * data. onboardingOn copies stubs/backend/data into a temporary folder and sets the onboarding
 * status in start.json to FULLYON. It then serves that folder from a BackendServer on a free port
 * and points the backend URL at it; the teardown stops that server and calls TestBackend.start().
 * The test walks OnboardingFlow (Germany, confirm, accept privacy), hands the flow's result to the
 * splash, and checks that home starts with a stored hello whose getCOR() is "de".
 */
package com.syralor.handset.ui.activities.login

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.ListView
import com.syralor.backend.TestBackend
import com.syralor.handset.home.HomeActivity
import com.syralor.onboarding.R
import com.syralor.onboarding.core.presentation.OnboardingFlow
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppComponentHolder
import unnamed.PrivacyPageFragment

/** With the onboarding experiment on, the splash sends the chosen country's hello, then goes home. */
@RunWith(RobolectricTestRunner::class)
class SplashOnboardingTest {

    private val app get() = RuntimeEnvironment.getApplication()

    private var server: com.syralor.backend.BackendServer? = null

    private fun onboardingOn() {
        val dir = java.nio.file.Files.createTempDirectory("data")
        java.io.File("stubs/backend/data").listFiles()!!.forEach { it.copyTo(dir.resolve(it.name).toFile()) }
        val start = dir.resolve("start.json").toFile()
        // The match is on the exact text, newline and six-space indent included; a start.json laid
        // out any other way is left unchanged.
        start.writeText(start.readText().replace("\"experimentName\": \"onboarding\",\n      \"status\": \"INACTIVE\"", "\"experimentName\": \"onboarding\",\n      \"status\": \"FULLYON\""))
        System.setProperty("backend.data", dir.toString())
        // Port 0 lets the server take any free port, and baseUrl() then gives the address it
        // actually holds; backend.data is set only while the server starts.
        server = com.syralor.backend.BackendServer().start(0)
        System.clearProperty("backend.data")
        System.setProperty(com.syralor.network.BackendUrl.PROPERTY, server!!.baseUrl())
    }

    @After
    fun off() {
        server?.stop()
        TestBackend.start()
    }

    private fun idleUntil(done: () -> Boolean) {
        repeat(300) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test
    fun theSplashRunsTheOnboardingAndSendsTheChosenCountryBeforeGoingHome() {
        onboardingOn()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        var next: Intent? = null
        idleUntil { shadowOf(splash).nextStartedActivityForResult?.intent?.also { next = it } != null }
        assertEquals(OnboardingFlow::class.java.name, next?.component?.className)

        val flow = Robolectric.buildActivity(OnboardingFlow::class.java, next).setup().visible().get()
        // Looked up on every call, since the container's fragment is replaced as the flow moves
        // from page to page.
        fun page() = flow.supportFragmentManager.findFragmentById(R.id.flow_fragment_container)
        idleUntil { (page()?.view?.findViewById<ListView>(R.id.regionList)?.adapter?.count ?: 0) > 0 }
        val list = page()!!.requireView().findViewById<ListView>(R.id.regionList)
        // first throws NoSuchElementException if no row reads "Germany".
        list.setItemChecked((0 until list.adapter.count).first { list.adapter.getItem(it) == "Germany" }, true)
        page()!!.requireView().findViewById<Button>(R.id.regionConfirm).performClick()
        idleUntil { page() is PrivacyPageFragment && page()!!.isResumed }
        page()!!.requireView().findViewById<Button>(R.id.privacyAccept).performClick()
        idleUntil { flow.isFinishing }

        // The splash and the flow are built separately, so the flow's result code and intent are
        // handed to the splash by hand through receiveResult.
        shadowOf(splash).receiveResult(next, shadowOf(flow).resultCode, shadowOf(flow).resultIntent)
        var home: Intent? = null
        // Intents for other screens are still taken off the queue and skipped; polling goes on
        // until one names HomeActivity.
        idleUntil { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == HomeActivity::class.java.name }?.also { home = it } != null }
        assertEquals(HomeActivity::class.java.name, home?.component?.className)
        assertEquals("de", AppComponentHolder.get(app).helloModule().helloStore.get()?.getCOR())
        assertEquals(Activity.RESULT_OK, shadowOf(flow).resultCode)
    }
}
