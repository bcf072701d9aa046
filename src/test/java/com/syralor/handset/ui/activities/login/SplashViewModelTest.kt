/*
 * Checks which SplashAction the splash view model emits for a single event. actions() seeds the
 * experiments repository with the onboarding experiment active or inactive and builds a new
 * SplashViewModel over it and a fake Store. It observes stateLiveData on the main thread, sends
 * the event, idles the looper and returns the actions seen. Store answers load with a fixed Result
 * and records, in order, the currency, locale and load calls it receives.
 */
package com.syralor.handset.ui.activities.login

import androidx.test.platform.app.InstrumentationRegistry
import com.syralor.components.entities.config.domain.Config
import com.syralor.components.entities.config.domain.ConfigAbout
import com.syralor.components.entities.config.domain.ConfigCurrencies
import com.syralor.components.entities.config.domain.ConfigLocale
import com.syralor.components.entities.config.domain.ConfigSearchForm
import com.syralor.components.entities.config.domain.ConfigUrls
import com.syralor.components.entities.currencies.CurrencyItem
import com.syralor.components.entities.onboarding.region.Country
import com.syralor.handset.model.response.ABExperiment
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import unnamed.ConfigLoadMode
import unnamed.ConfigStore
import unnamed.ExperimentsProvider
import unnamed.ExperimentsRepository

/** Where the splash goes once the configuration has loaded, or failed to. */
@RunWith(RobolectricTestRunner::class)
class SplashViewModelTest {

    /**
     * Only setCurrencyCode, the no-argument setLocale and load are recorded; the other members do
     * nothing or return null.
     */
    private class Store(private val result: Result<Config>) : ConfigStore {
        val calls = mutableListOf<String>()
        override fun setLocale(configLocale: ConfigLocale) {}
        override fun setCurrency(currencyItem: CurrencyItem) {}
        override fun getLocaleCode(): String? = null
        override fun getCurrency(): CurrencyItem? = null
        override fun setCurrencyCode(currencyCode: String) {
            calls += "currency:$currencyCode"
        }
        override fun setLocale() {
            calls += "locale"
        }
        override suspend fun load(mode: ConfigLoadMode): Result<Config> {
            calls += "load:$mode"
            return result
        }
    }

    /**
     * Any successful Config will do: the assertions look only at the actions and the store's
     * calls, never at its contents.
     */
    private val config = Config(
        ConfigSearchForm("Find a car", LocalDateTime.now(), LocalDateTime.now().plusDays(3)),
        ConfigAbout("about"),
        emptyList(),
        ConfigUrls("p", "d", "n", "h"),
        ConfigLocale("gb", "United Kingdom", true),
        ConfigCurrencies(CurrencyItem("GBP", "Pound"), CurrencyItem("GBP", "Pound"))
    )

    private fun actions(onboarding: Boolean, store: Store, event: SplashEvent): List<SplashAction> {
        val repository = ExperimentsRepository.getInstance(RuntimeEnvironment.getApplication())
        // Every call saves the same experiment; only its status, ACTIVE or INACTIVE, follows
        // onboarding.
        repository.saveAll(listOf(ABExperiment(103, "onboarding", ABExperiment.Variant.B,
            if (onboarding) ABExperiment.Status.ACTIVE else ABExperiment.Status.INACTIVE, false, 0, false)))
        val viewModel = SplashViewModel(ExperimentsProvider(repository), store)
        val seen = mutableListOf<SplashAction>()
        // LiveData's observeForever must be called on the main thread, hence runOnMainSync.
        InstrumentationRegistry.getInstrumentation().runOnMainSync {
            // getContentIfNotHandled hands each event out once; null results are skipped.
            viewModel.stateLiveData.observeForever { it.getContentIfNotHandled()?.let(seen::add) }
            viewModel.onEvent(event)
        }
        // Runs whatever the view model posted to the main looper before the list is read.
        ShadowLooper.idleMainLooper()
        return seen
    }

    @Test
    fun startGoesHomeOrToOnboardingOnceTheConfigLoads() {
        assertEquals(listOf(SplashAction.GoHome), actions(false, Store(Result.success(config)), SplashEvent.Start))
        // Both lines use an equally successful store; the experiment's status alone switches
        // between home and onboarding.
        assertEquals(listOf(SplashAction.ShowOnboarding), actions(true, Store(Result.success(config)), SplashEvent.Start))
    }

    @Test
    fun startShowsTheErrorWhenNoConfigCanBeHad() {
        val store = Store(Result.failure(IllegalStateException("offline")))
        assertEquals(listOf(SplashAction.ShowError), actions(false, store, SplashEvent.Start))
        // A plain Start makes one load, in RemoteThenLocal mode, and sets neither currency nor
        // locale.
        assertEquals(listOf("load:RemoteThenLocal"), store.calls)
    }

    @Test
    fun finishedOnboardingSendsHelloForTheChosenCountryOrGoesHomeWithoutOne() {
        val country = Country("ie", "IE-1", "Ireland")
        val store = Store(Result.success(config))
        assertEquals(listOf(SplashAction.DoHelloRequest(country)),
            actions(true, store, SplashEvent.OnboardingFinished(country)))
        // With a country, the store gets its first field "ie" as currency code, then setLocale(),
        // then the load, in that order.
        assertEquals(listOf("currency:ie", "locale", "load:RemoteThenLocal"), store.calls)
        assertEquals(listOf(SplashAction.GoHome),
            actions(true, Store(Result.success(config)), SplashEvent.OnboardingFinished(null)))
    }
}
