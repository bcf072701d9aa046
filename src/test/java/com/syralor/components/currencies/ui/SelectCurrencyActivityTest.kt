package com.syralor.components.currencies.ui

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
import org.robolectric.annotation.GraphicsMode
import unnamed.AppComponent
import unnamed.CurrencyLoader
import unnamed.CurrencyRepository

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: Compose's frame clock keeps the Choreographer of the first Compose test in
// a sandbox, and after that test no recomposition runs (the list would never show).
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SelectCurrencyActivityTest {

    @Test
    fun listsTheStandInCurrenciesAndATapSavesTheChoiceWithItsFormatAndFinishes() {
        TestBackend.start()
        val app = RuntimeEnvironment.getApplication()
        AppComponent.get(app) // the app's graph, made at its start
        val activity = Robolectric.buildActivity(
            SelectCurrencyActivity::class.java, Intent(app, SelectCurrencyActivity::class.java)
        ).setup().visible().get()

        val shows = { composeRoot(activity.window.decorView)?.let { texts(it) } ?: emptyList() }
        waitFor { "Swiss Franc" in shows() }
        assertTrue(shows().toString(), shows().containsAll(listOf("Suggested", "British Pound", "All currencies", "Swiss Franc")))

        assertTrue(tap(composeRoot(activity.window.decorView)!!, "Euro"))
        waitFor { activity.isFinishing }

        assertEquals("EUR", CurrencyRepository(app).getSelected().code)
        assertTrue(activity.isFinishing)
        // Prices in the display currency carry its sign, from the currency list's format.
        waitFor { CurrencyLoader(app).getCurrency().prefix == "€" }
        assertEquals("€", CurrencyLoader(app).getCurrency().prefix)
    }
}
