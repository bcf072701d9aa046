/*
 * Drives SplashActivity as the launcher starts it. One test runs against TestBackend and follows
 * the started intent into HomeActivity until its SearchFormFragment is resumed. The other points
 * the backend URL at a port with no listener and clears the kept preferences, so the splash can
 * only offer its retry dialog. It then starts a BackendServer on that same port, and the retry
 * reaches home. idleUntil advances the main looper while giving background work real time.
 */
package com.syralor.handset.ui.activities.login

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.datastore.preferences.core.edit
import com.syralor.backend.BackendServer
import com.syralor.handset.home.HomeActivity
import com.syralor.backend.TestBackend
import com.syralor.network.BackendUrl
import java.net.ServerSocket
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AppComponent
import unnamed.SearchFormFragment

/** The launcher's splash against the backend stand-in, and when its hello can't be had. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The second test points the backend URL at its own server and stops it, so
     * TestBackend.start() runs after every test.
     */
    @After
    fun backendBack() {
        TestBackend.start()
    }

    private fun launch(): Activity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        // The activity class comes from the launch intent, so the first test's SplashActivity
        // check also covers the manifest's launcher entry.
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /**
     * Runs up to 300 rounds of 100 ms looper time plus a 20 ms real sleep, about 30 s simulated
     * and 6 s real. When the budget runs out it simply returns, and the caller's next assertion
     * fails.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(300) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test
    fun theLauncherReachesHomeWithTheSearchTabShowing() {
        TestBackend.start()
        val splash = launch()
        assertTrue(splash is SplashActivity)
        var next: Intent? = null
        // nextStartedActivity takes the intent off the queue; also keeps it for the assertion and
        // for building HomeActivity.
        idleUntil { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        assertEquals(HOME, next?.component?.className)
        assertTrue(splash.isFinishing)

        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().visible().get()
        idleUntil { home.supportFragmentManager.fragments.any { it is SearchFormFragment && it.isResumed } }
        assertEquals(0, home.viewPager.currentItem)
        assertTrue(home.supportFragmentManager.fragments.any { it is SearchFormFragment && it.isResumed })
    }

    @Test
    fun withoutHelloNorConfigTheSplashOffersARetryThatGoesHomeOnceTheBackendAnswers() {
        // Binding port 0 picks a free port, and use closes the socket at once, leaving a port with
        // no listener until backend.start(port).
        val port = ServerSocket(0).use { it.localPort }
        val backend = BackendServer()
        System.setProperty(BackendUrl.PROPERTY, "http://127.0.0.1:$port")
        runBlocking { AppComponent.get(app).database().edit { it.clear() } }
        val splash = launch()
        idleUntil { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        val progress = splash.findViewById<ProgressBar>(com.syralor.handset.R.id.progressBar)
        assertEquals(View.GONE, progress.visibility)
        // peek leaves the queue as it is; null means nothing was started while the dialog shows.
        assertNull(shadowOf(app).peekNextStartedActivity())

        backend.start(port)
        try {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Runs what the click posted to the main looper, after which the progress bar must be
            // visible again.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(View.VISIBLE, progress.visibility)
            var next: Intent? = null
            idleUntil { shadowOf(app).nextStartedActivity?.also { next = it } != null }
            assertEquals(HOME, next?.component?.className)
        } finally {
            backend.stop()
        }
    }

    private companion object {
        val HOME: String = HomeActivity::class.java.name
    }
}
