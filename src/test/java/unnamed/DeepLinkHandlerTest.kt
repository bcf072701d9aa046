/*
 * Follows a link from an ACTION_VIEW intent into SplashActivity and takes the one started activity
 * that carries the link. It then opens HomeActivity with that intent to check the tab and refresh
 * flag it ends on. The second test checks HomeDeepLinkHandler's choice of links directly, without
 * starting any screen.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.syralor.backend.TestBackend
import com.syralor.handset.home.HomeActivity
import com.syralor.handset.ui.activities.login.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A link the app is opened with goes through the splash's deep-link handler to home. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkHandlerTest {

    /**
     * Read through a getter, so each use asks Robolectric for the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun aHomeLinkOpensHomeWithTheLinkThenTheSearchTab() {
        TestBackend.start()
        AppDatabase.reset() // the analytics graph holds the application it was first made with
        val link = Uri.parse("https://deeplinks.example/search")
        // Limited to the app's own package, so the resolve below can only pick one of its
        // activities.
        val view = Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.packageName)
        val target = app.packageManager.resolveActivity(view, 0)!!.activityInfo.name
        assertEquals(SplashActivity::class.java.name, target)

        Robolectric.buildActivity(SplashActivity::class.java, view).setup()
        // the splash goes on to its own plain start of home as well
        val home = generateSequence { shadowOf(app).nextStartedActivity }.single { it.data != null }
        assertEquals(HomeActivity::class.java.name, home.component?.className)
        assertEquals(link, home.data)

        val activity = Robolectric.buildActivity(HomeActivity::class.java, home).setup().get()
        // Idling runs the work HomeActivity posts before its state is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, activity.viewPager.currentItem)
        assertTrue(activity.requestRefresh)
    }

    @Test
    fun onlyHomeLinksAreOpened() {
        val handler = HomeDeepLinkHandler(app)
        assertTrue(handler.isHomeDeepLink(Uri.parse("https://deeplinks.example/any/path")))
        // The custom scheme's home path is accepted as written here, with .DO and a query.
        assertTrue(handler.isHomeDeepLink(Uri.parse("carhire://open/home.DO?x=1")))
        assertFalse(handler.isHomeDeepLink(Uri.parse("carhire://open/search")))
        // A web link on another host is refused even though its path names Home.do.
        assertFalse(handler.isHomeDeepLink(Uri.parse("https://www.carhire.example/Home.do")))
    }
}
