package com.syralor.components.contactus

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.syralor.backend.TestBackend
import java.time.Duration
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

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: Compose's frame clock keeps the Choreographer of the first Compose test.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ContactUsActivityTest {

    private fun composeRoot(view: View): SemanticsNode? = when {
        view is RootForTest -> view.semanticsOwner.rootSemanticsNode
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
        else -> null
    }

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + node.children.flatMap { texts(it) }

    /** Clicks the clickable node around the text, as a tap on it does. */
    private fun tap(node: SemanticsNode, text: String, clickable: SemanticsNode? = null): Boolean {
        val around = if (node.config.getOrNull(SemanticsActions.OnClick) != null) node else clickable
        if (around != null && node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) {
            around.config[SemanticsActions.OnClick].action!!.invoke()
            return true
        }
        return node.children.any { tap(it, text, around) }
    }

    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 200) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    @Test
    fun showsTheConfigContactsAndOpensTheDialerAndTheLink() {
        TestBackend.start()
        val app = RuntimeEnvironment.getApplication()
        AppComponent.get(app)
        val activity = Robolectric.buildActivity(
            ContactUsActivity::class.java, Intent(app, ContactUsActivity::class.java)
        ).setup().visible().get()

        val shows = { composeRoot(activity.window.decorView)?.let { texts(it) } ?: emptyList() }
        waitFor { "Help centre" in shows() }
        assertTrue(shows().toString(), shows().containsAll(listOf(
            "Contact us", "United Kingdom", "+44 161 000 0000", "help@carhire.example", "Help centre", "Visit"
        )))

        assertTrue(tap(composeRoot(activity.window.decorView)!!, "+44 161 000 0000"))
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+44 161 000 0000", dial.dataString)

        // A link opens the configured page in a custom tab.
        assertTrue(tap(composeRoot(activity.window.decorView)!!, "Visit"))
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("https://help.carhire.example/", shadowOf(activity).nextStartedActivity.dataString)
    }
}
