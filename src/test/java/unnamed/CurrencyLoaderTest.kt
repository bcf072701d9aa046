/*
 * Checks where CurrencyLoader's currency comes from. With a saved hello and no choice made, it is
 * the hello's display currency. Once a code is stored under KEY_DISPLAY_CURRENCY, it is that code
 * with the format saved in CurrencyFormatDatabase. ApiHeaderProvider is checked to hand on the
 * same chosen currency.
 */
package unnamed

import android.preference.PreferenceManager
import com.google.gson.Gson
import com.syralor.handset.model.response.Hello
import com.syralor.rcnetwork.currencies.CurrencyFormat
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The display currency the requests carry: the hello's, until the user picks another. */
@RunWith(RobolectricTestRunner::class)
class CurrencyLoaderTest {

    @Test
    fun theHellosCurrencyUntilOneIsChosenThenTheChosenOnesFormat() {
        val app = RuntimeEnvironment.getApplication()
        val hello = Gson().fromJson("""{"COR":"ie","DisplayCurrencyFormat":{"code":"EUR","prefix":"€"}}""", Hello::class.java)
        // Saved before the first loader is made, since the EUR answer comes from this hello.
        AppComponentHolder.get(app).helloModule().helloStore.save(hello, true)
        assertEquals("EUR", CurrencyLoader(app).getCurrency().getmCode())

        // The $ prefix checked below matches this saved format.
        CurrencyFormatDatabase.getInstance(app).save(CurrencyFormat("USD", "$", "", 2, ".", ","))
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(CurrencyLoader.KEY_DISPLAY_CURRENCY, "USD").commit()
        // A new loader is made after both changes, so it reads the stored choice.
        val chosen = CurrencyLoader(app).getCurrency()
        assertEquals("USD", chosen.getmCode())
        assertEquals("$", chosen.getmCountryPrefix())
        assertEquals("USD", ApiHeaderProvider.create(app).getmPrefCurr().getmCode())
    }
}
