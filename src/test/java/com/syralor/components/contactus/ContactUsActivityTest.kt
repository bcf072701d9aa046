/*
 * Drives ContactUsActivity under Robolectric and reads the texts of its Compose tree through the
 * ComposeNodes helpers. It checks that the screen lists the market's contacts, that a tapped phone
 * number starts the dialer and that a tapped link opens its page. It then writes a new country
 * through DataStoreConfigStore and builds a second activity to see the other market's contacts.
 * The order matters: the backend and AppComponent are set up before any activity is built.
 */
package com.syralor.components.contactus

import android.content.Intent
import com.syralor.backend.TestBackend
import com.syralor.components.ComposeNodes.composeRoot
import com.syralor.components.ComposeNodes.tap
import com.syralor.components.ComposeNodes.texts
import com.syralor.components.ComposeNodes.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import unnamed.AppComponent
import unnamed.DataStoreConfigStore

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: Compose's frame clock keeps the Choreographer of the first Compose test.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ContactUsActivityTest {

    @Test
    fun showsTheMarketsContactsAndOpensTheDialerAndTheLink() {
        // The backend and the app graph come before buildActivity, because setup() creates and
        // resumes the screen at once.
        TestBackend.start()
        val app = RuntimeEnvironment.getApplication()
        AppComponent.get(app)
        val activity = Robolectric.buildActivity(
            ContactUsActivity::class.java, Intent(app, ContactUsActivity::class.java)
        ).setup().visible().get()

        // A lambda, so every call reads the current tree and each waitFor poll sees fresh texts;
        // with no Compose root yet it gives an empty list rather than throwing.
        val shows = { composeRoot(activity.window.decorView)?.let { texts(it) } ?: emptyList() }
        // The wait is on the last section's text, and containsAll then checks all the rest; the
        // text list is passed as the failure message.
        waitFor { "Help centre" in shows() }
        assertTrue(shows().toString(), shows().containsAll(listOf(
            "Contact us", "United Kingdom", "+44 161 000 0000", "help@carhire.example", "Help centre", "Visit"
        )))

        // tap returns whether a node showing that text was clicked, so a missing number fails here
        // and not at the wait.
        assertTrue(tap(composeRoot(activity.window.decorView)!!, "+44 161 000 0000"))
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The tel: data keeps the spaces of the number as shown.
        assertEquals("tel:+44 161 000 0000", dial.dataString)

        // A link opens the configured page in a custom tab.
        assertTrue(tap(composeRoot(activity.window.decorView)!!, "Visit"))
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("https://help.carhire.example/", shadowOf(activity).nextStartedActivity.dataString)

        // After a change of country (the market the country list stores), the new market's contacts.
        DataStoreConfigStore(app).cor = "ES"
        // A fresh activity is built instead of reusing the first, so the changed country is read
        // at its creation.
        val spain = Robolectric.buildActivity(
            ContactUsActivity::class.java, Intent(app, ContactUsActivity::class.java)
        ).setup().visible().get()
        val spainShows = { composeRoot(spain.window.decorView)?.let { texts(it) } ?: emptyList() }
        waitFor { "+34 91 000 0000" in spainShows() }
        assertTrue(spainShows().toString(), spainShows().containsAll(listOf("+34 91 000 0000", "ayuda@carhire.example")))
    }
}
