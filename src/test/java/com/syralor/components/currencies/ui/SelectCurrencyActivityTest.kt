package com.syralor.components.currencies.ui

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
import unnamed.CurrencyRepository

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: Compose's frame clock keeps the Choreographer of the first Compose test in
// a sandbox, and after that test no recomposition runs (the list would never show).
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SelectCurrencyActivityTest {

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

    /** Runs the main looper, frames included, until the condition holds (10 s at most). */
    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 200) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    @Test
    fun listsTheStandInCurrenciesAndATapSavesTheChoiceAndFinishes() {
        TestBackend.start()
        val app = RuntimeEnvironment.getApplication()
        AppComponent.get(app) // the app's graph, made at its start
        val activity = Robolectric.buildActivity(
            SelectCurrencyActivity::class.java, Intent(app, SelectCurrencyActivity::class.java)
        ).setup().visible().get()

        val shows = { composeRoot(activity.window.decorView)?.let { texts(it) } ?: emptyList() }
        waitFor { "Swiss Franc" in shows() }
        assertTrue(shows().toString(), shows().containsAll(listOf("Suggested", "British Pound", "All currencies", "Swiss Franc")))

        assertTrue(tap(composeRoot(activity.window.decorView)!!, "Swiss Franc"))
        waitFor { activity.isFinishing }

        assertEquals("CHF", CurrencyRepository(app).getSelected().code)
        assertTrue(activity.isFinishing)
    }
}
